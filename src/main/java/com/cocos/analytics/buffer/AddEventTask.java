/*
 * A Runnable that, when run, writes the buffer's pending events through flushPendingEvents.
 */
package com.cocos.analytics.buffer;

final class AddEventTask implements Runnable {
    private final EventBuffer buffer;

    AddEventTask(EventBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        buffer.flushPendingEvents();
    }
}
