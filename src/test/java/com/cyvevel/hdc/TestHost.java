/*
 * Gives tests one API server process per JVM, the app's preferences with defaults filled in,
 * captured ACRA reports, and a wallpaper whose engine is created, sized and shown. All waiting is
 * by polling: idleUntil runs queued main-looper work and sleeps until a condition holds, and
 * frames builds on it with the libGDX frame counter. The reflection helpers reach private state of
 * the service and renderer.
 */
package com.cyvevel.hdc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.cyvevel.common.android.ui.remote.client.JsonApiClient;
import com.cyvevel.hdc.spawn.World;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.acra.ACRA;
import org.acra.collector.CrashReportData;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for tests and the start example: the API stand-in, the app's preferences,
 * the wallpaper service with a surface, and waiting on the main looper.
 */
public class TestHost {
    /**
     * Null until the first startApi call; because it is static, one process serves every test in
     * the JVM.
     */
    private static Process server;

    /** Starts the API stand-in once on a free port and points the app at it. */
    public static synchronized void startApi() throws Exception {
        if (server == null) {
            int port;
            // Binding port 0 lets the system choose a free port; the socket is closed again so
            // that the server process can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            server = new ProcessBuilder(java, "stubs/server/ApiServer.java", String.valueOf(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the server prints its first line, so the address is published only
            // after the process has written output.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty(JsonApiClient.ADDRESS_PROPERTY, "http://localhost:" + port);
        }
    }

    public static SharedPreferences prefs() {
        HDCFreeApplication app = (HDCFreeApplication) RuntimeEnvironment.getApplication();
        // Opens the file named by the app's settings and fills in defaults on every call, so a
        // test sees the same file the app reads.
        SharedPreferences prefs = app.getSharedPreferences(app.getSettings().getPreferencesName(), Context.MODE_PRIVATE);
        app.applyDefaults(prefs);
        return prefs;
    }

    /** Reports ACRA would send, kept here instead of being sent. */
    public static List<CrashReportData> recordReports() {
        final List<CrashReportData> reports = new ArrayList<>();
        // Every report sent after this call lands in the returned list.
        ACRA.getErrorReporter().setReportSender(reports::add);
        return reports;
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of one idle and a 50 ms sleep, which makes the ten seconds; the sleep
        // gives background threads time between idles.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle, then the condition is read again and returned so that callers can assert
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The wallpaper as Android runs it: the service bound, its engine with a surface, shown. */
    public static class Wallpaper {
        /**
         * Field initialisers run before the constructor body, so the service is set up and the
         * engine created before onCreate is called.
         */
        public final HDCFreeWallpaperService service = Robolectric.setupService(HDCFreeWallpaperService.class);
        public final WallpaperService.Engine engine = service.onCreateEngine();

        public Wallpaper(int width, int height) {
            engine.onCreate(null);
            engine.onSurfaceChanged(null, 0, width, height);
            engine.onVisibilityChanged(true);
        }

        public SettingsAwareRenderer renderer() throws Exception {
            return (SettingsAwareRenderer) field(AndroidLiveWallpaperService.class, "listener", service);
        }

        public World world() throws Exception {
            return (World) field(WallpaperRenderer.class, "sceneView", renderer());
        }

        /** Lets the render thread draw that many more frames. */
        public void frames(int count) throws InterruptedException {
            // Gdx.graphics is global, so this counts frames of whichever graphics is current; the
            // wait's result is ignored, so after ten seconds it returns even if the frames were
            // not drawn.
            final long last = Gdx.graphics.getFrameId() + count;
            idleUntil(() -> Gdx.graphics.getFrameId() >= last);
        }

        public void stop() {
            engine.onVisibilityChanged(false);
            engine.onDestroy();
            service.onDestroy();
        }
    }

    public static Object field(Class<?> type, String name, Object owner) throws Exception {
        // getDeclaredField sees only fields declared on exactly that class, so callers pass the
        // declaring class, not the owner's subclass.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void set(Class<?> type, String name, Object owner, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
