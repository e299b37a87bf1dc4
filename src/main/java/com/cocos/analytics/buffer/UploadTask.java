/*
 * Reads up to 100 records in id order, parses each blob as UTF-8 JSON text and posts the array to
 * CAAgent's server URL. Deleting up to the last id read keeps any record inserted during the
 * request, because its id is larger. A non-200 status, an I/O error or a blob that is not JSON
 * leaves every record in the table.
 */
package com.cocos.analytics.buffer;

import android.database.Cursor;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the oldest records to the server as one JSON array; deletes them on HTTP 200 only.
 */
final class UploadTask implements Runnable {
    // Reads its records from EventDatabase.
    UploadTask(EventBuffer buffer) {
    }

    @Override
    public void run() {
        JSONArray events = new JSONArray();
        // With an empty table, -1 stays. An empty array is still posted, and a 200 then deletes
        // nothing, because SQLite autoincrement ids start at 1.
        long lastId = -1;
        try (Cursor cursor = EventDatabase.queryOldest(100)) {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                byte[] value = cursor.getBlob(1);
                events.put(value == null ? JSONObject.NULL : new JSONObject(new String(value, StandardCharsets.UTF_8)));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(CAAgent.sharedInstance().getServerUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(events.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                EventDatabase.deleteUpTo(lastId);
            } else {
                Logger.error("upload failed, HTTP " + status);
            }
        } catch (IOException | JSONException e) {
            Logger.logException(e);
        }
    }
}
