/*
 * Walks the app from its launch screen as a user would, with both server addresses taken from
 * app.server. Each screen gets three seconds of looper time and is saved as a PNG, and then the
 * activity it asked for is built. The walk stops when a screen asks for none or after 30 seconds.
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valriVo.wallpaper.greetings.Activity.Activity_Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a user would: the launcher activity, then each activity that
 * one asks for, with a picture of each screen in target/screens/. Run by stubs/run-app.sh, which
 * starts the content server and passes its address as -Dapp.server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void run() throws Exception {
        String server = System.getProperty("app.server");
        AppHost.boot(server, server);
        new File("target/screens").mkdirs();
        Activity activity = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        int screen = 0;
        long end = System.currentTimeMillis() + 30000;
        while (activity != null && System.currentTimeMillis() < end) {
            // The condition never holds, so this always idles for the full three seconds.
            AppHost.idleUntil(() -> false, 3000);
            // Files are numbered in visit order; the first is
            // target/screens/01-Activity_Splash.png.
            save(activity, String.format("target/screens/%02d-%s.png", ++screen, activity.getClass().getSimpleName()));
            activity = AppHost.startNext(activity);
        }
    }

    static void save(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view's laid-out size fixes the bitmap; at 360×640 dp and xhdpi's factor of 2
        // that is 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + path);
    }
}
