/*
 * Performs the same steps as MesgActionListener: finish the message slider activity, then call
 * SlideMesgActivity.openSlider with it and the received position.
 */
package listeners;

import com.valriVo.wallpaper.greetings.Activity.SlideMesgActivity;

import callbacks.IntCallback;

public final class MesgCloseListener implements IntCallback
{
    public final SlideMesgActivity activity;

    public MesgCloseListener(SlideMesgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(int position)
    {
        activity.finish();
        SlideMesgActivity.openSlider(activity, position);
    }
}
