/*
 * A Runnable that passes its buffer to the static EventBuffer.checkAndUploadLog when run.
 */
package com.cocos.analytics.buffer;

final class UploadCheckTask implements Runnable {
    private final EventBuffer buffer;

    UploadCheckTask(EventBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void run() {
        EventBuffer.checkAndUploadLog(buffer);
    }
}
