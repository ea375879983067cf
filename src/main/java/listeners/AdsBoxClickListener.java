/*
 * Click handler that opens AppConfig.customAdUrl, which ConfigLoader fills from the config reply's
 * adUrl, in a viewing app.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valriVo.wallpaper.greetings.Activity.Activity_Main;

import app.ads.AppConfig;

public final class AdsBoxClickListener implements View.OnClickListener
{
    /**
     * Used only as the context for startActivity.
     */
    public final Activity_Main activity;

    public AdsBoxClickListener(Activity_Main activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Opens the exit dialog's text ad link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.customAdUrl)));
    }
}
