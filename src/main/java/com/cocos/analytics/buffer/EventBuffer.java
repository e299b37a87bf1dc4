/*
 * Buffers analytics events in memory and writes them to EventDatabase as "userEvent" records, with
 * uploads run on a separate single-thread executor. The constructor starts a single-thread
 * scheduler that runs a heartbeat task and an upload-check task periodically, and every addEvent
 * also queues a task on that scheduler. checkAndUploadLog needs the agent initialised and the
 * database open. It flushes the pending array first, then submits an upload only when records
 * exist and no earlier upload is still running. destroy flushes once more before shutting both
 * executors down.
 */
package com.cocos.analytics.buffer;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.Event;
import com.cocos.analytics.event.HeartbeatEvent;
import com.cocos.analytics.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventBuffer {
    /**
     * Static, so it is shared by every instance; it guards both appends to pendingEvents and the
     * flush that swaps it out.
     */
    private static final Object LOCK = new Object();

    private ScheduledExecutorService scheduler = null;
    ExecutorService uploadExecutor = null;
    /**
     * Last submitted upload, or null before the first one; it is used to keep uploads from
     * overlapping.
     */
    Future uploadFuture = null;

    // just cache user event
    private JSONArray pendingEvents = new JSONArray();

    /**
     * Starts false, so heartbeats are only queued after startHeartbeat is called.
     */
    boolean heartbeatEnabled = false;

    public EventBuffer() {
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // Fixed delay, not fixed rate: each run starts 30 s (or 60 s) after the previous run ends,
        // and the first starts that long after construction.
        scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 30, 30, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new UploadCheckTask(this),  60,  60, TimeUnit.SECONDS);

        uploadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Flushes cached events to the database and starts an upload when records
     * are stored and no upload is running.
     */
    static void checkAndUploadLog(EventBuffer buffer) {
        Logger.debug("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
            }
            // Checked again because open() may fail; in that case pending events stay in memory
            // until a later check.
            if (!EventDatabase.isOpen()) {
                Logger.error("checkAndUploadLog, database is not open!");
            } else {
                buffer.flushPendingEvents();
                if (EventDatabase.getRecordCount() != 0 && (buffer.uploadFuture == null || buffer.uploadFuture.isDone())) {
                    buffer.uploadFuture = buffer.uploadExecutor.submit(new UploadTask(buffer));
                }
            }
        }
    }

    /**
     * Queues a heartbeat event while heartbeats are enabled.
     */
    static void sendHeartbeat(EventBuffer buffer) {
        if (buffer.heartbeatEnabled) {
            Logger.debug("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            // Without a context the heartbeat is silently skipped for this tick.
            if (context != null) {
                buffer.addEvent(new HeartbeatEvent(context));
            }
        }
    }

    public void destroy() {
        Logger.debug("destroy...");
        flushPendingEvents();
        scheduler.shutdown();
        uploadExecutor.shutdown();
    }

    /**
     * Synchronized on the instance, not on LOCK, so database inserts from different threads are
     * serialised.
     */
    private synchronized void writeRecord(String type, String value) {
        if (!EventDatabase.isOpen()) {
            Logger.error("addRecordToDataBase, database init failed!");
            return;
        }

        EventDatabase.insert(type, toUtf8Bytes(value));
    }

    /**
     * Returns null for null input, and also if the encoding is rejected, since the exception is
     * swallowed.
     */
    private static byte[] toUtf8Bytes(String str) {
        byte[] bytes = null;
        try {
            if (str != null) {
                bytes = str.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }

        return bytes;
    }

    /**
     * 写入用户事件
     */
    public void addEvent(Event event) {

        if (pendingEvents != null) {
            synchronized (LOCK) {
                pendingEvents.put(event.toJson());

                scheduler.execute(new AddEventTask(this));
            }
        }

    }

    final void flushPendingEvents() {
        if (pendingEvents != null) {
            synchronized (LOCK) {
                // A failing element is logged and skipped; the remaining elements are still
                // written.
                for (int i = 0; i < pendingEvents.length(); i++) {
                    try {
                        writeRecord("userEvent", pendingEvents.get(i).toString());
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }

                // Replacing the array inside the lock means events added during the flush wait and
                // land in the new array.
                pendingEvents = new JSONArray();
            }
        }
    }

    /**
     * 停止心跳包
     */
    public void stopHeartbeat() {
        heartbeatEnabled = false;
    }

    /**
     * 恢复心跳包
     */
    public void startHeartbeat() {
        heartbeatEnabled = true;
    }

}
