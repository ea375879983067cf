/*
 * Handles the splash screen's first configuration load, timing it as stage s1 from onStart to
 * onResult. Success calls initAds and then checkVersionAndOpen. Failure moves AppConfig to the
 * fallback URL and backup key, resets retryCount and runs a new ConfigLoader timed as stage s2.
 * That loader repeats the same two calls on success and on failure shows an error dialog carrying
 * a diagnostic tag.
 */
package listeners;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.Activity_Splash;

import app.ads.AppConfig;

import tasks.ConfigLoader;

import callbacks.BooleanCallback;

public final class SplashLoadCallback implements BooleanCallback
{
    public final Activity_Splash activity;

    public SplashLoadCallback(Activity_Splash activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Boolean success)
    {
        // A null success unboxes with a NullPointerException.
        if (success) {
            activity.adManager.trackTiming("end", "s1");
            Activity_Splash.initAds(activity);
            Activity_Splash.checkVersionAndOpen(activity);
        }
        else {
            // The s1 end mark is recorded on both branches, before any retry starts.
            activity.adManager.trackTiming("end", "s1");
            // switch to the backup settings before loading again
            AppConfig.baseUrl = AppConfig.fallbackUrl;
            AppConfig.serverKey = AppConfig.backupServerKey;
            AppConfig.retryCount = 0;
            // The retry task is kept in activity.configTask and started right after it is created;
            // its onStart shows a connecting toast and opens the s2 timing.
            activity.configTask = new ConfigLoader(new BooleanCallback()
            {
                @Override
                public final void onResult(Boolean success)
                {
                    activity.adManager.trackTiming("end", "s2");
                    if (success) {
                        Activity_Splash.initAds(activity);
                        Activity_Splash.checkVersionAndOpen(activity);
                    }
                    else {
                        // Diagnostic tag: appVersionCode 7, labels P and B, keys 1 and 2, sdkInt
                        // 30 and error 404 give "[A7.P1.B2.30:404]".
                        String tag = "[A" + AppConfig.appVersionCode + "." + AppConfig.primaryLabel + AppConfig.primaryServerKey +
                                "." + AppConfig.backupLabel + AppConfig.backupServerKey + "." + AppConfig.sdkInt + ":" + AppConfig.lastErrorCode + "]";
                        activity.adManager.showErrorDialog("Error[1]: " + activity.getString(R.string.failed_server),
                                tag + "\n" + activity.getString(R.string.failed_server_msg));
                    }
                }

                @Override
                public final void onStart()
                {
                    activity.adManager.showToast("Connecting to server...");
                    activity.adManager.trackTiming("start", "s2");
                }
            });
            activity.configTask.execute();
        }
    }

    @Override
    public final void onStart()
    {
        activity.adManager.trackTiming("start", "s1");
    }
}
