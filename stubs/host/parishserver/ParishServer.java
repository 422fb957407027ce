/*
 * Stand-in for the parish server, which can't be had here: a small working replacement on the
 * JDK's HTTP server. It answers the POSTs that the app's RestManager sends, computing each reply
 * from a JSON data file that it reads again at every request (stubs/parish-data.json is the
 * sample) and from the stamp that the request carries.
 *
 * The data file holds lectionary_date, lectionary and special_lectionary, and one array of rows a
 * data set under the name that the replies give it (members, families, messages, parish,
 * committee, prayer_meetings_list, news_events_list, history). Each row carries its ten-digit
 * epoch-second stamp in its one field that ends in "_last_modified"; a deleted row stays, with
 * del_status 1.
 */
package parishserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ParishServer {

    private final HttpServer server;
    private final Path dataFile;
    private final AtomicInteger busy = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();
    private volatile long lastAnswered;

    /** Starts serving dataFile on localhost at port. */
    public ParishServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests have been answered. */
    public int answered() {
        return answered.get();
    }

    /** True when no request is being answered and none was for the last millis, counted from since at the earliest. */
    public boolean quietSince(long since, long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - Math.max(since, lastAnswered) > millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            long since = stamp(body.isJsonObject() ? body.getAsJsonObject().get("modified_date") : null);
            JsonObject reply = reply(exchange.getRequestURI().getPath().substring(1), data, since);
            byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            answered.incrementAndGet();
            lastAnswered = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    /** The reply to one endpoint, or null for one that the server doesn't have. */
    private static JsonObject reply(String endpoint, JsonObject data, long since) {
        JsonObject reply = new JsonObject();
        switch (endpoint) {
            case "lastmodified":
                reply.addProperty("response", "allupdateddate");
                reply.add("lectionary_date", data.get("lectionary_date"));
                return reply;
            case "lectionary":
                reply.addProperty("response", "lectionary");
                reply.add("lectionary", data.get("lectionary"));
                reply.add("special_lectionary", data.get("special_lectionary"));
                reply.add("last_updated_date", data.get("lectionary_date"));
                return reply;
            case "modifieddate":
                reply.addProperty("directory_modf_date", newest(changed(data, 0, "members", "families")));
                reply.addProperty("message_modf_date", newest(changed(data, 0, "messages", "parish")));
                reply.addProperty("committe_modf_date", newest(changed(data, 0, "committee")));
                reply.addProperty("prayer_meets_modf_date", newest(changed(data, 0, "prayer_meetings_list")));
                reply.addProperty("news_events_modf_date", newest(changed(data, 0, "news_events_list")));
                reply.addProperty("history_modf_date", newest(changed(data, 0, "history")));
                return reply;
            case "initload":
                return rows(reply, changed(data, since, "members", "families"));
            case "achansmessage":
                rows(reply, changed(data, since, "messages", "parish"));
                // The app reads this reply's modified_date as a number, 0 when nothing changed.
                String newest = reply.get("modified_date").getAsString();
                reply.addProperty("modified_date", newest.isEmpty() ? 0 : Long.parseLong(newest));
                return reply;
            case "committee":
                return rows(reply, changed(data, since, "committee"));
            case "prayermeeting":
                return rows(reply, changed(data, since, "prayer_meetings_list"));
            case "newsevents":
                return rows(reply, changed(data, since, "news_events_list"));
            case "churchhistory":
                // One record: the one changed most recently after the stamp.
                JsonObject latest = null;
                for (JsonElement row : changed(data, since, "history").getAsJsonArray("history")) {
                    if (latest == null || stamp(row) > stamp(latest)) {
                        latest = row.getAsJsonObject();
                    }
                }
                reply.addProperty("status", latest == null ? "0" : "1");
                if (latest != null) {
                    reply.add("history", latest);
                    reply.addProperty("modified_date", String.valueOf(stamp(latest)));
                }
                return reply;
            default:
                return null;
        }
    }

    /** The rows of each named set whose stamp is newer than since. */
    private static JsonObject changed(JsonObject data, long since, String... sets) {
        JsonObject changed = new JsonObject();
        for (String set : sets) {
            JsonArray rows = new JsonArray();
            for (JsonElement row : data.getAsJsonArray(set)) {
                if (stamp(row) > since) {
                    rows.add(row);
                }
            }
            changed.add(set, rows);
        }
        return changed;
    }

    /** The newest stamp among the sets' rows, "" when they have none. */
    private static String newest(JsonObject sets) {
        long newest = 0;
        for (Map.Entry<String, JsonElement> set : sets.entrySet()) {
            for (JsonElement row : set.getValue().getAsJsonArray()) {
                newest = Math.max(newest, stamp(row));
            }
        }
        return newest == 0 ? "" : String.valueOf(newest);
    }

    /** A list reply: status "1", the changed rows, and the newest stamp among them. */
    private static JsonObject rows(JsonObject reply, JsonObject changed) {
        reply.addProperty("status", "1");
        for (Map.Entry<String, JsonElement> set : changed.entrySet()) {
            reply.add(set.getKey(), set.getValue());
        }
        reply.addProperty("modified_date", newest(changed));
        return reply;
    }

    /** A row's stamp, or a request's; 0 when there is none. */
    private static long stamp(JsonElement element) {
        if (element != null && element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (field.getKey().endsWith("_last_modified")) {
                    return stamp(field.getValue());
                }
            }
            return 0;
        }
        String text = element == null || element.isJsonNull() ? "" : element.getAsString();
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }
}
