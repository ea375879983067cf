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
import model.AdCategory;

/**
 * Loads the categories ({"items":[{"id","name","type"}...]}) from the URL given to execute into
 * AppConfig.itemsB.
 */
public final class CategoryLoadTask extends AsyncTask<String, Void, Boolean> {
    public final BooleanCallback callback;

    public CategoryLoadTask(BooleanCallback callback) {
        this.callback = callback;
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
            ArrayList<AdCategory> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AdCategory category = new AdCategory();
                category.id = o.getString("id");
                category.name = o.getString("name");
                category.type = o.getString("type");
                items.add(category);
            }
            AppConfig.itemsB = items;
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
