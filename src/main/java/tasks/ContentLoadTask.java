/*
 * Background task that parses one category's item list into AdItems and stores it for the grid and
 * the suggestions row.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.ads.AppConfig;
import callbacks.BooleanCallback;
import model.AdItem;

/**
 * Loads one category's items ({"items":[item...]}) from the URL given to execute. The same list
 * goes to categoryItems (the grid) and cachedItems (the suggestions row).
 */
public final class ContentLoadTask extends LoadTask {
    public ContentLoadTask(BooleanCallback callback) {
        super(callback);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        JSONArray array = fetchItems(urls[0]);
        // Failure leaves both fields as they were.
        if (array == null) {
            return false;
        }
        try {
            ArrayList<AdItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(readItem(array.getJSONObject(i), new AdItem()));
            }
            AppConfig.categoryItems = items;
            // Both fields point to the same list object, so a change made through one is seen
            // through the other.
            AppConfig.cachedItems = items;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
