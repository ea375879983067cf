/*
 * Reacts to the outcome of a category content load, calling loadItems before loadCachedItems
 * whenever a load succeeds. The retry task is stored in activity.loader before it runs, and its
 * callback has no further fallback: a second failure shows an error toast and calls onBackPressed.
 */
package listeners;

import app.ads.AppConfig;

import tasks.ContentLoadTask;

import com.valriVo.wallpaper.greetings.Activity.Activity_CategoryItem;

import callbacks.BooleanCallback;

public final class CategoryLoadCallback implements BooleanCallback
{
    public final Activity_CategoryItem activity;

    public CategoryLoadCallback(Activity_CategoryItem activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onResult(Boolean success)
    {
        // A null success unboxes with a NullPointerException.
        if (success) {
            activity.loadItems();
            activity.loadCachedItems();
        }
        else {
            // On failure the server is switched and the load is retried once from jsonUrl.
            activity.adHelper.toggleServer();

            activity.loader = new ContentLoadTask(new BooleanCallback()
            {
                @Override
                public final void onResult(Boolean success)
                {
                    if (success) {
                        activity.loadItems();
                        activity.loadCachedItems();
                    }
                    else {
                        activity.adHelper.showToast("Error retrieved data, Try Again!");
                        activity.onBackPressed();
                    }
                }

                @Override
                public final void onStart()
                {
                }
            });
            // AppConfig.jsonUrl is read here, after toggleServer has run, so any change it makes
            // to that URL is picked up.
            activity.loader.execute(AppConfig.jsonUrl);
        }
    }

    @Override
    public final void onStart()
    {
    }
}
