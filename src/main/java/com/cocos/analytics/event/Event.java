/*
 * Base type for analytics events, each of which serializes itself to a JSONObject.
 */
package com.cocos.analytics.event;

import org.json.JSONObject;

public abstract class Event {
    public abstract JSONObject toJson();
}
