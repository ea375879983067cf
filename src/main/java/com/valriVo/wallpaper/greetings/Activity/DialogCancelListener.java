/*
 * Click listener that cancels the dialog it was built with, used for the exit dialog's No button.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
