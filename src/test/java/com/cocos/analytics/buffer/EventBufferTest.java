/*
 * Runs the analytics buffer under Robolectric against a local AnalyticsServer. Each test calls
 * CAAgent.init afresh, which reopens the database and makes a new buffer. Records can be written
 * off the test thread, so tests poll, flush or wait on uploadFuture before reading the count.
 */
package com.cocos.analytics.buffer;

import static org.junit.Assert.*;

import analytics.AnalyticsServer;
import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.*;
import java.util.concurrent.RejectedExecutionException;
import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EventBufferTest {
    private AnalyticsServer server;
    private EventBuffer buffer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which port() then reports for the URL.
        server = new AnalyticsServer(0);
        CAAgent.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.port() + "/");
        buffer = CAAgent.sharedInstance().getEventBuffer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void addEvent() {
        buffer.addEvent(new HeartbeatEvent(RuntimeEnvironment.getApplication()));
    }

    private static void awaitRecords(long count) throws Exception {
        // Polls at most 100 times at 20 ms, about two seconds, then asserts, so a timeout fails
        // showing the actual count.
        for (int i = 0; i < 100 && EventDatabase.getRecordCount() != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, EventDatabase.getRecordCount());
    }

    @Test
    public void heartbeatsAreAddedOnlyWhileOn() throws Exception {
        buffer.startHeartbeat();
        EventBuffer.sendHeartbeat(buffer);
        awaitRecords(1);
        buffer.stopHeartbeat();
        EventBuffer.sendHeartbeat(buffer);
        // Flushing writes anything still pending. The count of 1 then shows the second heartbeat
        // was never added, not merely unwritten.
        buffer.flushPendingEvents();
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void uploadSendsRecordsAndKeepsThemWhenItFails() throws Exception {
        addEvent();
        EventBuffer.checkAndUploadLog(buffer);
        // Waits for the upload job to end before the server and the table are checked.
        buffer.uploadFuture.get();
        assertTrue(server.events.get(0).contains("\"type\":\"heartbeat\""));
        assertEquals(0, EventDatabase.getRecordCount());

        // With the server stopped, the post fails with an I/O error, so the new record must
        // remain.
        server.stop();
        addEvent();
        EventBuffer.checkAndUploadLog(buffer);
        buffer.uploadFuture.get();
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void destroyWritesPendingEvents() {
        // toJson runs under addEvent's lock, which keeps AddEventTask from writing the event first;
        // the destroyed buffer then refuses to schedule the outer event.
        assertThrows(RejectedExecutionException.class, () -> buffer.addEvent(new Event() {
            @Override
            public JSONObject toJson() {
                addEvent();
                buffer.destroy();
                assertEquals(1, EventDatabase.getRecordCount());
                return new JSONObject();
            }
        }));
    }

    @Test
    public void gameScreenStartsAnalytics() {
        var screen = Robolectric.buildActivity(AppActivity.class).setup();
        // The activity's onCreate runs CAAgent.init again with the manifest URL, replacing setUp's
        // buffer, so it is fetched anew.
        buffer = CAAgent.sharedInstance().getEventBuffer();
        assertEquals("http://127.0.0.1:8765/", CAAgent.sharedInstance().getServerUrl());
        assertTrue(buffer.heartbeatEnabled);
        screen.pause();
        assertFalse(buffer.heartbeatEnabled);
    }
}
