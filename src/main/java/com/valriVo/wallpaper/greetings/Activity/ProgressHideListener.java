/*
 * Hides the given progress bar once an image load finishes, whether it succeeded or failed, so the
 * spinner never stays on screen; the loaded resource itself is ignored.
 */
package com.valriVo.wallpaper.greetings.Activity;

import loader.ImageLoadListener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

final class ProgressHideListener implements ImageLoadListener<Drawable> {
    private final ProgressBar progressBar;

    ProgressHideListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onResourceReady(Object resource) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
    }
}
