/*
 * Progress callback for a bitmap load: start, loaded, error and finish.
 */
package imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onStart();

    void onBitmapLoaded(Bitmap bitmap);

    void onError();

    void onFinish();
}
