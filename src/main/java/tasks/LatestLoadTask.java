/*
 * Background task that parses the latest item list into AdPage objects and publishes it as
 * AppConfig.latestItems.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.ads.AppConfig;
import callbacks.BooleanCallback;
import model.AdPage;

/**
 * Loads the newest items ({"items":[item...]}) from the URL given to execute into
 * AppConfig.latestItems.
 */
public final class LatestLoadTask extends LoadTask {
    public LatestLoadTask(BooleanCallback callback) {
        super(callback);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        JSONArray array = fetchItems(urls[0]);
        if (array == null) {
            return false;
        }
        try {
            ArrayList<AdPage> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // readItem returns the AdPage it was given, so the list keeps the subtype.
                items.add(readItem(array.getJSONObject(i), new AdPage()));
            }
            // Set only after every entry has parsed; on any failure the previous list stays.
            AppConfig.latestItems = items;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
