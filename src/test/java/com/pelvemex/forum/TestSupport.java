/*
 * Each test class starts a ForumServer on 8642 once; before each test the config must show the
 * server's values and the test registers on the bus, and after it unregisters. await and settle
 * idle the main looper so queued callbacks run on the test thread.
 */
package com.pelvemex.forum;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.Subscribe;
import org.junit.*;

import provider.ConfigProvider;
import server.ForumServer;

/**
 * Base of the tests: the forum API stand-in on the port of R.string.host, the app's config loaded from it
 * at start, the events posted on MyApplication.getBus(), and waiting on the main looper.
 */
public abstract class TestSupport {
    protected static ForumServer server;
    /**
     * A copy-on-write list, so adds from whatever thread posts don't clash with the test reading
     * it.
     */
    protected final List<Object> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new ForumServer(8642, ForumServer.DATA_FILE);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loadConfigAndListen() {
        // thirdLoginBindPhone equal to 1 is taken as the sign that the refresh begun in
        // MyApplication.onCreate has landed.
        await(() -> ConfigProvider.getInstance().getThirdLoginBindPhone() == 1);
        MyApplication.getBus().register(this);
    }

    @After
    public void stopListening() {
        MyApplication.getBus().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Runs job with the server down, then starts it again. */
    protected static void serverDown(Runnable job) throws IOException {
        server.stop();
        try {
            job.run();
        } finally {
            // The restart assigns a new ForumServer to server, built from DATA_FILE again.
            startServer();
        }
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        // Each pass idles the main looper, tests done, then sleeps 10 ms; after 10 000 ms without
        // success the test fails.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Runs the main looper for that long, for answers that must not come. */
    public static void settle(long millis) {
        // Like await but never fails; it keeps idling for millis milliseconds so that a late
        // answer, if any, would show.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
