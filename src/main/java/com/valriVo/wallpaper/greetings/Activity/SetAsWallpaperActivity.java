/*
 * Loads one image as a Bitmap and lets the user apply it as the device wallpaper. The Glide target
 * keeps the loaded bitmap in wallpaperBitmap and reports progress to a WallpaperImageCallback. The
 * button reads that field, so it only acts between a successful load and a clear.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valriVo.HappyMotherDayCard.R;

import java.io.IOException;

import app.ads.AppConfig;

import imageloader.BitmapLoadCallback;

import listeners.WallpaperImageCallback;

/**
 * Shows image POSITION_ID of WALLPAPER_IMAGE_URL / WALLPAPER_IMAGE_CATEGORY; the button sets the
 * loaded bitmap as the wallpaper.
 */
public class SetAsWallpaperActivity extends AppCompatActivity {
    public ImageView wallpaperImage;
    /**
     * Non-null only while Glide's loaded bitmap is valid: set on ready, cleared in onLoadCleared.
     */
    public Bitmap wallpaperBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        wallpaperImage = findViewById(R.id.wallpaper_image);
        Intent intent = getIntent();
        int position = intent.getIntExtra("POSITION_ID", 0);
        String[] images = intent.getStringArrayExtra("WALLPAPER_IMAGE_URL");
        String[] categories = intent.getStringArrayExtra("WALLPAPER_IMAGE_CATEGORY");
        // position indexes both parallel arrays from the intent.
        String imageUrl = AppConfig.baseUrl + AppConfig.imagePath + categories[position] + "/" + images[position];
        final BitmapLoadCallback callback = new WallpaperImageCallback(this);
        // onStart is called before the request starts; each outcome then ends with onFinish, after
        // onBitmapLoaded on success or onError on failure.
        callback.onStart();
        Glide.with(this).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                wallpaperBitmap = bitmap;
                callback.onBitmapLoaded(bitmap);
                callback.onFinish();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onError();
                callback.onFinish();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide may reuse the bitmap from here on.
                wallpaperBitmap = null;
                // The view shows the placeholder Glide passes instead of the released bitmap.
                wallpaperImage.setImageDrawable(placeholder);
            }
        });
        findViewById(R.id.button_set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to set until the image has loaded.
                if (wallpaperBitmap == null) {
                    return;
                }
                try {
                    // setBitmap can throw IOException; then a failure toast is shown and the
                    // screen stays open for another try.
                    WallpaperManager.getInstance(SetAsWallpaperActivity.this).setBitmap(wallpaperBitmap);
                    Toast.makeText(SetAsWallpaperActivity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                    // Closes only after a successful set.
                    finish();
                } catch (IOException e) {
                    Toast.makeText(SetAsWallpaperActivity.this, "Wallpaper could not be set", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
