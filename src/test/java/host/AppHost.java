/*
 * Does the host's part for the app under Robolectric: it starts the content server, creates the
 * manifest's providers and stores both server addresses before any activity runs, pumps the main
 * looper while background work finishes, and builds each activity that another one asked for.
 * Callers boot first, then alternate idleUntil with startNext.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * The host's part under Robolectric, as Android would do it: the manifest's providers before the
 * first activity, the server settings, the main looper, and each activity that an activity asks for.
 */
public final class AppHost {

    /** Starts the content server stand-in on a free port of 127.0.0.1 with the shipped catalog. */
    public static HttpServer startServer() throws Exception {
        // Port 0 asks for a free port; url() reads the bound one back.
        return ContentServer.start(0, Paths.get("stubs/server/data"));
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Creates the manifest's providers and points server_a / server_b at the given servers. */
    @SuppressWarnings("unchecked")
    public static void boot(String serverA, String serverB) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Each provider is built from its manifest class name and created with its own
        // ProviderInfo.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
        }
        // commit() writes at once, so an activity built next reads both addresses.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_a", serverA).putString("server_b", serverB).commit();
    }

    /** Runs the main looper until the condition holds; false after the timeout. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            // The timeout is checked after the condition, so even a zero timeout gets one idle
            // pass and one check; idleUntil(() -> true, 0) is a single idle.
            if (System.currentTimeMillis() > end) return false;
            try {
                // The pause lets background threads, such as network loads, post their results
                // before the next idle pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Starts the activity that the given one asked for, as Android would; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Implicit intents, such as a share chooser or a market link, have no class to build, so
        // this ends a walk.
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
