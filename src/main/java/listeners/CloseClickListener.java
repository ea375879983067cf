/*
 * Click handler that closes the PinchZoom activity it was built with by calling finish on any
 * click.
 */
package listeners;

import android.view.View;

import com.valriVo.wallpaper.greetings.Activity.PinchZoom;

public final class CloseClickListener implements View.OnClickListener
{
    public final PinchZoom zoom;
    public CloseClickListener(PinchZoom zoom)
    {
        this.zoom = zoom;
    }

    @Override
    public final void onClick(View v)
    {
        zoom.finish();
    }
}
