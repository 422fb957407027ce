/*
 * Host driver, not a test: starts the app as Android would, against the parish server stand-in.
 * It starts ParishServer on the sample data (or on the file that -Dparish.data names), launches
 * MainActivity under Robolectric, runs the AutoUpdate service that MainActivity started (the
 * host's part of startService), idles the main looper until the sync's work is done, and prints
 * each table of the app's database with its rows.
 *   mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.allelia.churchdirectorydemo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.allelia.churchdirectorydemo.database.Database;
import com.allelia.churchdirectorydemo.service.AutoUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import parishserver.ParishServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        ParishServer server = startServer(Paths.get(System.getProperty("parish.data", "stubs/parish-data.json")));
        try {
            launch();
            idle(server);
        } finally {
            server.stop();
        }
        for (String table : query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE '%metadata'")) {
            System.out.println("== " + table);
            System.out.println(query("SELECT group_concat(name, ' | ') FROM pragma_table_info(?)", table).get(0));
            for (String row : query("SELECT * FROM " + table)) {
                System.out.println(row);
            }
        }
    }

    /** Starts the parish server at the port of the app's base_url setting. */
    public static ParishServer startServer(Path data) throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        return new ParishServer(port, data);
    }

    /** Launches MainActivity and runs the service that it started. */
    public static void launch() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AutoUpdate.class, started).create().startCommand(0, 1);
    }

    /**
     * Runs the main looper until the server has been quiet for a second, no AsyncTask or OkHttp call
     * is running and nothing is left to run. The threads are read before the looper, because a
     * finished call posts its callback before its thread gives up its "OkHttp http..." name.
     */
    public static void idle(ParishServer server) throws InterruptedException {
        long start = System.currentTimeMillis();
        do {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        } while (!(server.quietSince(start, 1000) && !backgroundBusy() && shadowOf(getMainLooper()).isIdle())
                && System.currentTimeMillis() - start < 30000);
    }

    private static boolean backgroundBusy() {
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    /** The rows of an SQL query on the app's database, each as its values joined by " | ". */
    public static List<String> query(String sql, String... args) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(Database.DATABASE_NAME).getPath();
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    values.add(cursor.getString(i));
                }
                rows.add(String.join(" | ", values));
            }
        }
        return rows;
    }
}
