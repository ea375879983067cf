/*
 * Background task that reads the category list and publishes it as AppConfig.categories, reporting
 * success through LoadTask's callback.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ads.AppConfig;
import callbacks.BooleanCallback;
import model.AdCategory;

/**
 * Loads the categories ({"items":[{"id","name","type"}...]}) from the URL given to execute into
 * AppConfig.categories.
 */
public final class CategoryLoadTask extends LoadTask {
    public CategoryLoadTask(BooleanCallback callback) {
        super(callback);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        // Only the first URL passed to execute is used; a failed request or a missing items array
        // gives false.
        JSONArray array = fetchItems(urls[0]);
        if (array == null) {
            return false;
        }
        try {
            ArrayList<AdCategory> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AdCategory category = new AdCategory();
                category.id = o.getString("id");
                category.name = o.getString("name");
                category.type = o.getString("type");
                items.add(category);
            }
            // Assigned only after every entry has parsed, so a bad entry leaves the previous
            // categories in place; a missing key throws JSONException and returns false.
            AppConfig.categories = items;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
