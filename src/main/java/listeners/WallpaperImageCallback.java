/*
 * Bitmap load callback that puts the loaded bitmap into the activity's wallpaperImage view; the
 * start, error and finish events have empty bodies, so this callback changes nothing on a failed
 * load.
 */
package listeners;

import android.graphics.Bitmap;

import com.valriVo.wallpaper.greetings.Activity.SetAsWallpaperActivity;

import imageloader.BitmapLoadCallback;

public final class WallpaperImageCallback implements BitmapLoadCallback
{
    public final SetAsWallpaperActivity activity;

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        activity.wallpaperImage.setImageBitmap(bitmap);
    }

    public WallpaperImageCallback(SetAsWallpaperActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStart()
    {
    }

    @Override
    public final void onError()
    {
    }

    @Override
    public final void onFinish()
    {
    }
}
