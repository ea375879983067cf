/*
 * Base AsyncTask for the JSON loaders: subclasses do the network work and parsing in
 * doInBackground, while onPreExecute and onPostExecute run on the main thread and forward to the
 * BooleanCallback.
 */
package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.ads.JsonHttpClient;
import callbacks.BooleanCallback;
import model.AdItem;

/**
 * What the four loaders share: onStart before the load, onResult(ok) after it, and the reading
 * of a list reply ({"items":[...]}).
 */
public abstract class LoadTask extends AsyncTask<String, Void, Boolean> {
    public final BooleanCallback callback;

    public LoadTask(BooleanCallback callback) {
        this.callback = callback;
    }

    // The "items" array of the reply from url; null when the load fails or the reply has none.
    public static JSONArray fetchItems(String url) {
        // Posts an empty form; optJSONArray yields null when items is absent or not an array.
        JSONObject reply = new JsonHttpClient().postForm(url, new HashMap<String, String>());
        return reply == null ? null : reply.optJSONArray("items");
    }

    // Copies one item object of a reply into item.
    public static <T extends AdItem> T readItem(JSONObject o, T item) throws JSONException {
        // All eight keys are required; a missing key, or a vip or bgColor that cannot be read as
        // an int, throws JSONException.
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
    protected void onPostExecute(Boolean ok) {
        callback.onResult(ok);
    }
}
