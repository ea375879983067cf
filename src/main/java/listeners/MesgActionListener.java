/*
 * Integer callback that closes the current message slider and reopens it at the received position
 * by passing the finishing activity to the static SlideMesgActivity.openSlider.
 */
package listeners;

import com.valriVo.wallpaper.greetings.Activity.SlideMesgActivity;

import callbacks.IntCallback;

public final class MesgActionListener implements IntCallback
{
    public final SlideMesgActivity activity;

    public MesgActionListener(SlideMesgActivity activity)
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
