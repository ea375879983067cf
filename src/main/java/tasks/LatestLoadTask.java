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
import model.AdPage;

/**
 * Loads the newest items ({"items":[item...]}) from the URL given to execute into AppConfig.itemsC.
 */
public final class LatestLoadTask extends AsyncTask<String, Void, Boolean> {
    public final BooleanCallback callback;

    public LatestLoadTask(BooleanCallback callback) {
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
            ArrayList<AdPage> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                items.add(ContentLoadTask.readItem(array.getJSONObject(i), new AdPage()));
            }
            AppConfig.itemsC = items;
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
