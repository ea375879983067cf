/*
 * Handles LatestFragment's load: onStart shows a non-cancelable "Recent Loading..." dialog, and on
 * success the dialog is dismissed and populateArrays fills the arrays and binds the adapter. On
 * failure the AdManager server is switched and one retry runs, stored in owner.latestTask.
 */
package app.ui;

import android.app.ProgressDialog;

import app.ads.AppConfig;
import tasks.LatestLoadTask;
import callbacks.BooleanCallback;

public final class LatestLoadListener implements BooleanCallback {

    public final LatestFragment owner;

    public LatestLoadListener(LatestFragment latestFragment) {
        this.owner = latestFragment;
    }

    @Override
    public final void onStart() {
        // The dialog is kept on the owner so the retry callback can dismiss it.
        owner.progressDialog = new ProgressDialog(owner.getActivity());
        owner.progressDialog.setMessage("Recent Loading...");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

    @Override
    public final void onResult(Boolean bool) {
        // The result is unboxed, so the task must pass a non-null Boolean.
        if (bool.booleanValue()) {
            owner.progressDialog.dismiss();
           LatestFragment.populateArrays(owner);
            return;
        }
        // One retry after switching the server, reusing latestUrl. The dialog from onStart stays
        // until this retry ends, and a second failure only shows a toast.
        owner.adHelper.toggleServer();
        owner.latestTask = new LatestLoadTask(new BooleanCallback() {

            // Left empty, so the retry does not open a second dialog on top of the first.
            @Override
            public final void onStart() {
            }

            @Override
            public final void onResult(Boolean bool) {
                owner.progressDialog.dismiss();
                if (bool.booleanValue()) {
                    LatestFragment.populateArrays(owner);
                    return;
                }
                owner.adHelper.showToast("Error retrieved data, Try Again!");
            }

        });
        owner.latestTask.execute(new String[]{AppConfig.latestUrl});
    }
}
