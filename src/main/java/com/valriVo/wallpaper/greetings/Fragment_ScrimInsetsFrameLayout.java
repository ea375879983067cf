/*
 * Paints a drawable over the areas covered by system-window insets, on top of its children. The
 * constructor reads the drawable from the ScrimInsetsView attributes and turns drawing off.
 * fitSystemWindows keeps the latest insets and turns drawing on only when a drawable exists, and
 * draw paints four edge strips from those insets.
 */
package com.valriVo.wallpaper.greetings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.valriVo.HappyMotherDayCard.R;

public class Fragment_ScrimInsetsFrameLayout extends FrameLayout {

    public Drawable scrim;
    public Rect insets;
    public Rect bounds;

    public Fragment_ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new Rect();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, 0, 0);
        if (a == null)
            return;

        scrim = a.getDrawable(R.styleable.ScrimInsetsView_insetForeground);
        a.recycle();

        // Drawing stays off until fitSystemWindows supplies insets.
        setWillNotDraw(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && scrim != null) {
            // With a 1080x1920 view and insets of top 63 and bottom 126, the strips cover rows
            // 0–63 and 1794–1920, and the side strips fill rows 63 to 1794.
            int sc = canvas.save();
            // Shifting by the scroll offset keeps the strips at the visible edges while the
            // content scrolls.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            bounds.set(0, 0, width, insets.top);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            // Bottom
            bounds.set(0, height - insets.bottom, width, height);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            // Left
            bounds.set(0, insets.top, insets.left, height - insets.bottom);
            scrim.setBounds(bounds);
            scrim.draw(canvas);
            // Right
            bounds.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrim.setBounds(bounds);
            scrim.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // A copy is kept so later changes to the caller's Rect do not affect drawing; returning
        // true marks the insets as consumed.
        this.insets = new Rect(insets);
        setWillNotDraw(scrim == null);
        ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (scrim != null) {
            // With the callback set, invalidations from the drawable redraw this view; clearing it
            // on detach drops the drawable's reference to the view.
            scrim.setCallback(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (scrim != null) {
            scrim.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        // not used
    }

    public interface OnInsetsCallback {
        void onInsetsChanged();
    }
}
