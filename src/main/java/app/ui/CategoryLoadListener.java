package app.ui;

import android.app.ProgressDialog;

import app.ads.AppConfig;
import tasks.CategoryLoadTask;
import callbacks.BooleanCallback;

/**
 * Drives the category load. It shows a non-cancelable dialog and, on failure, retries once after
 * switching to the other server.
 */
public final class CategoryLoadListener implements BooleanCallback {
    public final CategoryFragment owner;
    public CategoryLoadListener(CategoryFragment categoryFragment) {
        this.owner = categoryFragment;
    }

    @Override
    public final void onStart() {
        this.owner.progressDialog = new ProgressDialog(this.owner.getActivity());
        owner.progressDialog.setMessage("Category Loading...");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

    @Override
    public final void onResult(Boolean bool) {
        // On success the dialog is closed and the list is shown.
        if (bool.booleanValue()) {
            owner.progressDialog.dismiss();
            owner.showCategories();
            return;
        }

        // One retry reuses AppConfig.categoriesUrl. The dialog from onStart stays up until the
        // retry ends, and a second failure only shows a toast.
        owner.adHelper.toggleServer();
        owner.categoryTask = new CategoryLoadTask(new BooleanCallback() {

            @Override
            public final void onStart() {

            }

            @Override
            public final void onResult(Boolean bool) {
                owner.progressDialog.dismiss();
                if (bool.booleanValue()) {
                    owner.showCategories();
                    return;
                }
                owner.adHelper.showToast("Error retrieved data, Try Again!");
            }

        });
        owner.categoryTask.execute(new String[]{AppConfig.categoriesUrl});
    }
}
