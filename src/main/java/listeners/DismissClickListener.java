/*
 * Click handler that cancels its dialog on any click; cancel, unlike dismiss, also fires the
 * dialog's cancel listener.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener
{
    public final Dialog dialog;
    public DismissClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.cancel();
    }
}
