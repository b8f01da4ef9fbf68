package com.tellevan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stub server on the port the settings name, and waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        // The stub listens on the port of the cookbook.url setting, so the app's requests to that
        // url reach it.
        StubServer.start(URI.create(System.getProperty("cookbook.url")).getPort());
    }

    /** Runs the main looper, letting background requests answer, until done holds; fails after 10 s. */
    public static void settleUntil(BooleanSupplier done) {
        // The deadline is checked only after done, so done always gets at least one try.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs callbacks posted to the main thread, such as answers handed back by
            // worker threads, before done is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, but the loop goes on until done holds or the
                // deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper until no other thread runs code of the given classes; fails after 10 s. */
    public static void settleUntilNoThreadIn(final Class<?>... classes) {
        settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    for (StackTraceElement frame : e.getValue()) {
                        for (Class<?> c : classes) {
                            // The polling thread itself is skipped. The prefix match also catches
                            // inner and anonymous classes, whose names start with the outer name.
                            if (e.getKey() != Thread.currentThread() && frame.getClassName().startsWith(c.getName())) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
        });
    }
}
