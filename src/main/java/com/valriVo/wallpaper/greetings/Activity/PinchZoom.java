/*
 * Displays one image full screen and lets a two-finger pinch zoom it. Touches go to a
 * ScaleGestureDetector, whose listener keeps the running zoom in scale and applies each step to
 * matrix around the gesture's focus point.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.valriVo.HappyMotherDayCard.R;

import app.ads.AppConfig;

import listeners.CloseClickListener;

/**
 * Shows image POSITION_ID of ZOOM_IMAGE_URL / ZOOM_IMAGE_CATEGORY; two fingers zoom it (1x to 5x
 * of the fitted size) through the view's image matrix.
 */
public class PinchZoom extends AppCompatActivity {
    public ImageView zoomImage;
    public ScaleGestureDetector scaleDetector;
    /**
     * Accumulates every step applied; it starts from a copy of the view's fitted matrix on the
     * first pinch.
     */
    public Matrix matrix = new Matrix();
    /**
     * Total zoom relative to the fitted size, kept between 1 and 5.
     */
    public float scale = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinch_zoom);
        zoomImage = findViewById(R.id.zoom_image);
        Intent intent = getIntent();
        int position = intent.getIntExtra("POSITION_ID", 0);
        String[] images = intent.getStringArrayExtra("ZOOM_IMAGE_URL");
        String[] categories = intent.getStringArrayExtra("ZOOM_IMAGE_CATEGORY");
        // images and categories are parallel arrays; position picks the same entry in both.
        String imageUrl = AppConfig.baseUrl + AppConfig.imagePath + categories[position] + "/" + images[position];
        Glide.with(this).load(imageUrl).into(zoomImage);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The first pinch starts from the fitted image's matrix.
                if (zoomImage.getScaleType() != ImageView.ScaleType.MATRIX) {
                    matrix.set(zoomImage.getImageMatrix());
                    zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
                }
                // Clamps the target zoom, then turns it back into a step: at scale 4 with a
                // gesture factor of 1.5, the target 6 is cut to 5, so the step is 1.25; at scale
                // 1, a factor of 0.8 gives step 1 and nothing changes.
                float factor = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f)) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                zoomImage.setImageMatrix(matrix);
                return true;
            }
        });
        findViewById(R.id.button_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }
}
