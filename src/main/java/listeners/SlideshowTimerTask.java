/*
 * Advances an image slideshow one page per run and reschedules itself every 5000 ms on the
 * activity's handler, sharing currentPosition, autoPlayRunnable and autoPlaying with
 * SlideImageActivity.
 */
package listeners;

import android.annotation.SuppressLint;

import com.valriVo.HappyMotherDayCard.R;
import com.valriVo.wallpaper.greetings.Activity.SlideImageActivity;

public final class SlideshowTimerTask implements Runnable
{
    public final SlideImageActivity slideActivity;

    public SlideshowTimerTask(SlideImageActivity slideActivity)
    {
        this.slideActivity = slideActivity;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final void run()
    {
        // Each run posts a new instance first, so the end check below has a pending task to
        // cancel.
        slideActivity.autoPlayRunnable = new SlideshowTimerTask(slideActivity);
        slideActivity.handler.postDelayed(slideActivity.autoPlayRunnable, 5000L);

        slideActivity.currentPosition = slideActivity.imagePager.getCurrentItem();
        slideActivity.currentPosition++;
        // Example: with the pager on 8 and lastPosition 9, currentPosition becomes 9, so autoplay
        // stops, yet the pager still moves to 9 below.
        if (slideActivity.currentPosition == slideActivity.lastPosition) {
            slideActivity.handler.removeCallbacks(slideActivity.autoPlayRunnable);
            slideActivity.rewardHelper.showSnackbar(slideActivity.rootLayout, "Last Image Auto Play Stoped");
            slideActivity.optionsMenu.findItem(R.id.menu_play).setIcon(R.drawable.ic_play);
            slideActivity.autoPlaying = false;
            slideActivity.updateMenuVisibility();
        }
        slideActivity.imagePager.setCurrentItem(slideActivity.currentPosition);
    }
}
