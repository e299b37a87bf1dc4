/*
 * A Runnable that passes its buffer to the static EventBuffer.sendHeartbeat when run.
 */
package com.cocos.analytics.buffer;

final class HeartbeatTask implements Runnable {
    private final EventBuffer buffer;

    HeartbeatTask(EventBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        EventBuffer.sendHeartbeat(buffer);
    }
}
