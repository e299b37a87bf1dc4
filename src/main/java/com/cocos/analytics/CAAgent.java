/*
 * Holds the process-wide analytics state in one eagerly made instance. init must store the context
 * before EventDatabase.open, which reads it back through sharedInstance; it then makes a new
 * EventBuffer and sets inited last. Before any init, every getter returns null.
 */
package com.cocos.analytics;

import android.content.Context;

import com.cocos.analytics.buffer.EventBuffer;
import com.cocos.analytics.buffer.EventDatabase;

/**
 * Keeps the context and the upload address, and owns the EventBuffer that each init makes.
 */
public final class CAAgent {
    private static final CAAgent INSTANCE = new CAAgent();
    private static volatile boolean inited = false;

    private Context context;
    private String serverUrl;
    private EventBuffer eventBuffer;

    public static void init(Context context, String serverUrl) {
        // The application context is kept, not the caller's, so an Activity passed in is not held
        // after it is destroyed.
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.serverUrl = serverUrl;
        EventDatabase.open();
        INSTANCE.eventBuffer = new EventBuffer();
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    public static CAAgent sharedInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public EventBuffer getEventBuffer() {
        return eventBuffer;
    }
}
