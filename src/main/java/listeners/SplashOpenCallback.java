package listeners;

import android.os.Build;

import app.ads.AppConfig;

import com.valriVo.wallpaper.greetings.Activity.Activity_Splash;

import callbacks.ConsentListener;

public final class SplashOpenCallback implements ConsentListener
{
    public final Activity_Splash activity;

    public SplashOpenCallback(Activity_Splash activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConsentFinished()
    {
        // From Lollipop up, openAdFlag decides the last flag; older devices always pass true
        // then false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.adManager.loadAndShow("open", 0, false, AppConfig.openAdFlag);
        }
        else {
            activity.adManager.loadAndShow("open", 0, true, false);
        }
    }
}
