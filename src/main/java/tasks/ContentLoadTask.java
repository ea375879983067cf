package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.ads.AppConfig;
import app.ads.JsonHttpClient;
import callbacks.BooleanCallback;
import model.AdItem;

/**
 * Loads one category's items ({"items":[item...]}) from the URL given to execute. The same list
 * goes to categoryItems (the grid) and cachedItems (the suggestions row).
 */
public final class ContentLoadTask extends AsyncTask<String, Void, Boolean> {
    public final BooleanCallback callback;

    public ContentLoadTask(BooleanCallback callback) {
        this.callback = callback;
    }

    // Copies one item object of a reply into item; the other loaders use it too.
    public static <T extends AdItem> T readItem(JSONObject o, T item) throws JSONException {
        item.catName = o.getString("catName");
        item.image = o.getString("image");
        item.thumb = o.getString("thumb");
        item.message = o.getString("message");
        item.meaning = o.getString("meaning");
        item.author = o.getString("author");
        item.vip = o.getInt("vip");
        item.bgColor = o.getInt("bgColor");
        return item;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        JSONObject reply = new JsonHttpClient().postForm(urls[0], new HashMap<String, String>());
        if (reply == null) {
            return false;
        }
        try {
            JSONArray array = reply.getJSONArray("items");
            ArrayList<AdItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(readItem(array.getJSONObject(i), new AdItem()));
            }
            AppConfig.categoryItems = items;
            AppConfig.cachedItems = items;
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        callback.onResult(ok);
    }
}
