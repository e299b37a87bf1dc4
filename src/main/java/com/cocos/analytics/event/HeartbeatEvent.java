/*
 * Builds a heartbeat record from the construction time in epoch milliseconds and the app's package
 * name.
 */
package com.cocos.analytics.event;

import android.content.Context;

import com.cocos.analytics.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the app is running.
 */
public class HeartbeatEvent extends Event {
    /**
     * Taken when the event is made, not when toJson runs, so a queued event keeps its creation
     * time.
     */
    private final long time = System.currentTimeMillis();
    private final String packageName;

    public HeartbeatEvent(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "heartbeat").put("time", time).put("package", packageName);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, never null.
            Logger.logException(e);
        }
        return json;
    }
}
