/*
 * Click handler that finishes the main activity and then ends the whole process with
 * System.exit(0), so no later code runs.
 */
package listeners;

import android.view.View;

import com.valriVo.wallpaper.greetings.Activity.Activity_Main;

public final class ExitClickListener implements View.OnClickListener
{
    public final Activity_Main activity;

    public ExitClickListener(Activity_Main activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
        System.exit(0);
    }
}
