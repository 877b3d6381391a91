package com.zr.BannerShow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zr.BannerShow.db.ContentDao;
import com.zr.BannerShow.db.DbOpenHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import vod.ContentServer;

/** The replacement server of stubs/ on port 80, over a data folder that each test writes. */
public class Backend extends ExternalResource {
    /**
     * Two areas in this order; the tests expect A01, 一号店, first.
     */
    public static final String AREAS = "[{\"areaCode\":\"A01\",\"areaName\":\"一号店\"},{\"areaCode\":\"A02\",\"areaName\":\"二号店\"}]";

    private File dir;
    private ContentServer server;

    @Override
    protected void before() throws Exception {
        dir = Files.createTempDirectory("vod").toFile();
        // No contents and no version, so a test has nothing to play or update unless it rewrites
        // index.json.
        index(AREAS, "{}", null);
        write("copyright.html", "<html><body>版权所有</body></html>".getBytes(StandardCharsets.UTF_8));
        server = new ContentServer(dir);
        server.start(80);
        newDatabase();
    }

    /** The app keeps its database helper in statics: each test starts with its own database. */
    public static void newDatabase() throws Exception {
        for (Class<?> c : new Class<?>[] {ContentDao.class, DbOpenHelper.class}) {
            // Each class must keep a static named instance; clearing it makes the next getInstance
            // build a new database helper.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * A null version leaves the key out. The server reads index.json on every request, so a
     * rewrite applies to the next one.
     */
    public void index(String areas, String contents, String version) throws Exception {
        write("index.json", ("{\"areas\":" + areas + ",\"contents\":" + contents
                + (version == null ? "" : ",\"version\":" + version) + "}").getBytes(StandardCharsets.UTF_8));
    }

    public void write(String name, byte[] bytes) throws Exception {
        Files.write(new File(dir, name).toPath(), bytes);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the paused main looper until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s, before the final assertion fails.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs callbacks that network threads posted to the main looper during the sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
