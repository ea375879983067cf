/*
 * Turns an action on a category item into navigation: the event string picks whether the message
 * slider or the image slider opens at the given position. A "reward" event first records the
 * selected category and image as an AdPlacement in AppConfig.unlockedItems when
 * AppConfig.rewardGranted is set, then opens a slider like the other events. Unknown events do
 * nothing.
 */
package listeners;


import app.ads.AppConfig;

import com.valriVo.wallpaper.greetings.Activity.Activity_CategoryItem;

import callbacks.ActionListener;

import model.AdPlacement;

public final class CategoryItemCallback implements ActionListener
{
    public final Activity_CategoryItem activity;

    public CategoryItemCallback(Activity_CategoryItem activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAction(int position, String event)
    {
        // Switching on a null event string throws NullPointerException.
        switch (event) {
            case "reward":
                if (AppConfig.rewardGranted) {
                    AppConfig.unlockedItems.add(new AdPlacement(activity.selectedCatName, activity.selectedImage));
                }
                // Only mode "P" shows the image here; a null contentType throws
                // NullPointerException on this call.
                if (AppConfig.contentType.equals("P")) {
                    Activity_CategoryItem.openImageSlider(activity, position);
                    return;
                }
                // otherwise falls through to the message view

            case "Mesg":
                Activity_CategoryItem.openMessageSlider(activity, position);
                return;

            case "Image":
                Activity_CategoryItem.openImageSlider(activity, position);
                return;

            default:
        }
    }

    @Override
    public final void onStart()
    {
    }
}
