/*
 * Runs the app's whole sync against a local parish server that answers from a JSON file, then
 * reads back the SQLite rows and the stored stamps. Each test edits the parsed parish-test.json
 * data, writes it to the file, launches the app and calls AppHost.idle before querying. The
 * default time zone is forced to UTC around every test so that time stamps derived from dates come
 * out the same on any machine. Two tests change the network itself: one puts a status-rewriting
 * proxy in front of the server, and the other stops the server partway through the sync.
 */
package com.allelia.churchdirectorydemo.service;

import static android.os.Looper.getMainLooper;
import static com.allelia.churchdirectorydemo.AppHost.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.allelia.churchdirectorydemo.AppHost;
import com.allelia.churchdirectorydemo.R;
import com.allelia.churchdirectorydemo.util.SharedPrefsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import parishserver.ParishServer;

/**
 * Each sync job through AutoUpdate as MainActivity starts it, against the parish server stand-in
 * on small test data.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved so tearDown can restore the machine's zone after setUp forces UTC.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    /**
     * Parsed afresh in each setUp, so one test's edits don't carry into the next.
     */
    private JsonObject data;
    private Path dataFile;
    private ParishServer server;

    @Before
    public void setUp() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        data = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/parish-test.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Empty at first; sync writes the data into it before each launch.
        dataFile = Files.createTempFile("parish", ".json");
        server = AppHost.startServer(dataFile);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Files.delete(dataFile);
        TimeZone.setDefault(timeZone);
    }

    private void sync() throws Exception {
        // Rewritten on every call, so edits made between two syncs reach the server's next
        // answers.
        Files.writeString(dataFile, data.toString());
        AppHost.launch();
        AppHost.idle(server);
    }

    /**
     * Returns the live JSON object, so addProperty on it changes what the next sync sends.
     */
    private JsonObject row(String set, int index) {
        return data.getAsJsonArray(set).get(index).getAsJsonObject();
    }

    @Test
    public void lectionaryIsReplacedWhole() throws Exception {
        sync();
        // Exactly one lectionary row remains, with blank strings where the data leaves readings
        // out.
        assertEquals(List.of("March | 01 | Lent 1 | L1 | L3 | E1 |  |  | "),
                query("SELECT month, date, title, lesson1, lesson2, epistle_gospel1, epistle_gospel2, evening_reading1, evening_reading2 FROM lectionary"));
        // Both special occasion rows share a title yet are kept apart, since their keys come from
        // SQLite.
        assertEquals(List.of("Wedding | W1", "Wedding | W2"), query("SELECT title, word FROM special_occasion"));
        assertEquals("1700000000", SharedPrefsUtils.get_lectionary_date(context));
    }

    @Test
    public void directoryBringsMembersFamiliesAndTheIndex() throws Exception {
        sync();
        // Names are kept exactly as sent, lowercase included.
        assertEquals(List.of("1 | bob | F1", "2 | Ann | F2"), query("SELECT hof_id, member_name, family_name FROM members"));
        assertEquals(List.of("7 | 1 | Kid | Son"), query("SELECT family_mem_id, hof_id, family_mem_name, family_relation_nam FROM families"));
        // One row per letter from A to Z. The case-blind sort puts Ann before bob, so A maps to 0
        // and B to 1.
        List<String> index = query("SELECT letter || position FROM parish_index");
        assertEquals(26, index.size());
        assertEquals(Arrays.asList("A0", "B1", "C1"), index.subList(0, 3));
        // In this data, every letter after B, through Z, holds 1.
        assertEquals("Z1", index.get(25));
        assertEquals("1700000003", SharedPrefsUtils.getModified_date(context));
    }

    @Test
    public void failedDirectoryReplyChangesNoRows() throws Exception {
        // A proxy at the app's port hands each request on to the server and gives initload's reply
        // status "0".
        server.stop();
        // The port the app posts to, read from the same base_url string RestManager uses; the real
        // server moves one port up so the proxy can take this one.
        int port = URI.create(context.getString(R.string.base_url)).getPort();
        server = new ParishServer(port + 1, dataFile);
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        proxy.createContext("/", exchange -> {
            // setDoOutput switches the connection to POST, and the body is copied unchanged, so
            // the server sees exactly the request the app sent.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + (port + 1) + exchange.getRequestURI()).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(exchange.getRequestBody().readAllBytes());
            // Every reply must be a JSON object for this parse; only the initload reply is
            // altered.
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (exchange.getRequestURI().getPath().equals("/initload")) {
                reply.addProperty("status", "0");
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            // Sends the exact byte length as Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        proxy.start();
        // The finally block frees the port even if sync throws.
        try {
            sync();
        } finally {
            proxy.stop(0);
        }
        // Both tables are empty rather than merely unchanged, since this is the first sync.
        assertEquals(List.of(), query("SELECT hof_id FROM members"));
        assertEquals(List.of(), query("SELECT family_mem_id FROM families"));
        // The seeded stamp stays, so the next sync asks for the directory again.
        assertEquals("1494499607", SharedPrefsUtils.getModified_date(context));
    }

    @Test
    public void messagesAndParishesKeepTheVicarsPhones() throws Exception {
        sync();
        assertEquals(List.of("3 | Hello | 1"), query("SELECT msg_id, msg_content, msg_parish_id FROM messages"));
        // Each of the six phone columns holds a distinct value, so swapping the vicar and
        // assistant fields, or phone1 and phone2, would show here.
        assertEquals(List.of("P1 | p1 | p2 | v1 | v2 | a1 | a2"), query("SELECT parish_nam, parish_phone1, parish_phone2, "
                + "parish_vichar_phone1, parish_vichar_phone2, parish_assist_vichar_phone1, parish_assist_vichar_phone2 FROM parish"));
        // The message stamp is the one that modifieddate gave.
        assertEquals("1700000011", SharedPrefsUtils.get_AchansMessage_date(context));
    }

    @Test
    public void committeeMembersAreStored() throws Exception {
        sync();
        assertEquals(List.of("4 | Cal | Council | Trustee | 1"),
                query("SELECT committee_memb_id, committee_memb_name, committee_cat_nam, committee_cat_pos_nam, committee_cat_sort_order FROM committee"));
        assertEquals("1700000020", SharedPrefsUtils.get_Committee_date(context));
    }

    @Test
    public void prayerMeetingsGetTheirTimeStamp() throws Exception {
        // The meeting's time_stamp, 86460, is 86400 seconds for one day plus 60 for one minute
        // after the epoch, which holds only under setUp's UTC zone.
        sync();
        // 02-01-1970 00:01 in UTC
        assertEquals(List.of("5 | bob | 86460"), query("SELECT pm_id, hof_name, time_stamp FROM prayer_meeting"));
        assertEquals("1700000030", SharedPrefsUtils.get_prayer_meeting_date(context));
    }

    @Test
    public void newsIsStampedAtNoonAndAMinute() throws Exception {
        // 129660 is 86400 for the day, 43200 for noon and 60 for the minute; any other zone would
        // shift it.
        sync();
        // 1970-01-02 12:01 in UTC
        assertEquals(List.of("6 | Fete | 129660"), query("SELECT news_id, news_title, time_stamp FROM news"));
        assertEquals("1700000040", SharedPrefsUtils.get_news_event_date(context));
    }

    @Test
    public void historyTakesTheNewestRecord() throws Exception {
        // Only the newest history record is kept, so a single row with his_id 9 remains.
        sync();
        assertEquals(List.of("9 | New | 1"), query("SELECT his_id, his_content, his_parish_id FROM history"));
        assertEquals("1700000060", SharedPrefsUtils.get_church_history_date(context));
    }

    @Test
    public void firstRunSeedsTheStamps() throws Exception {
        // Older than the seeded directory stamp, 1494499607: the first run doesn't ask for it.
        JsonObject old = row("members", 0).deepCopy();
        // Working on a copy keeps the first member at hof_id 1; the new row is added to the data
        // only.
        old.addProperty("hof_id", "3");
        old.addProperty("member_last_modified", "1494499600");
        data.getAsJsonArray("members").add(old);
        // Runs on a fresh install, where flag_date starts false.
        sync();
        assertEquals(List.of("1", "2"), query("SELECT hof_id FROM members"));
        assertTrue(SharedPrefsUtils.getFlagDate(context));
    }

    @Test
    public void secondSyncDeletesAndUpdatesRows() throws Exception {
        sync();
        // del_status "1" with a newer stamp marks hof_id 1 for removal; each edit raises its row's
        // stamp so the server returns it.
        row("members", 0).addProperty("del_status", "1");
        row("members", 0).addProperty("member_last_modified", "1700000100");
        row("members", 1).addProperty("member_name", "Anne");
        row("members", 1).addProperty("member_last_modified", "1700000101");
        row("committee", 0).addProperty("committee_memb_name", "Carl");
        row("committee", 0).addProperty("committee_last_modified", "1700000102");
        // Sends the stamps stored by the first sync, so the edited rows, whose stamps are newer,
        // come back.
        sync();
        assertEquals(List.of("2 | Anne"), query("SELECT hof_id, member_name FROM members"));
        assertEquals(List.of("Carl"), query("SELECT committee_memb_name FROM committee"));
        // The index is rebuilt from the remaining members: with bob gone, Anne alone sits at
        // position 0 under A.
        assertEquals("A0", query("SELECT letter || position FROM parish_index").get(0));
        // The newer of the two edited member stamps, 1700000100 and 1700000101.
        assertEquals("1700000101", SharedPrefsUtils.getModified_date(context));
        assertEquals("1700000102", SharedPrefsUtils.get_Committee_date(context));
    }

    @Test
    public void emptyNewsStampSkipsTheNews() throws Exception {
        // Replaces the news list with an empty array.
        data.add("news_events_list", new JsonArray());
        sync();
        assertEquals(List.of(), query("SELECT news_id FROM news"));
        // The seeded news stamp stays, while history's stamp still advances to 1700000060, so the
        // later sync steps still run.
        assertEquals("1494500293", SharedPrefsUtils.get_news_event_date(context));
        assertEquals("1700000060", SharedPrefsUtils.get_church_history_date(context));
    }

    @Test
    public void serverDownShowsTheToastAndKeepsTheStamps() throws Exception {
        Files.writeString(dataFile, data.toString());
        AppHost.launch();
        // The server goes down once it has answered the first check, before the app reads it.
        long start = System.currentTimeMillis();
        // Waits up to 10 seconds until the server has answered once and the main looper has a
        // queued task, meaning that reply still waits to be handled; stopping the server then
        // makes the calls still to come fail.
        while ((server.answered() == 0 || shadowOf(getMainLooper()).isIdle()) && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(10);
        }
        server.stop();
        AppHost.idle(server);
        // The toast the sync shows when a call fails.
        assertEquals("No Response,Check internet connection", ShadowToast.getTextOfLatestToast());
        // Every stamp keeps its seeded value.
        assertEquals("1500111129", SharedPrefsUtils.get_lectionary_date(context));
        assertEquals("1494499607", SharedPrefsUtils.getModified_date(context));
        assertEquals("1501140514", SharedPrefsUtils.get_AchansMessage_date(context));
        assertEquals("1494500276", SharedPrefsUtils.get_Committee_date(context));
        assertEquals("1494499711", SharedPrefsUtils.get_prayer_meeting_date(context));
        assertEquals("1501140514", SharedPrefsUtils.get_church_history_date(context));
        assertEquals("1494500293", SharedPrefsUtils.get_news_event_date(context));
    }
}
