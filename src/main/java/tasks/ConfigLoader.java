/*
 * Fetches the app's remote settings in the background and copies them into AppConfig's static
 * fields. It posts a form identifying the app, reads every expected key from the JSON reply,
 * builds today's items plus parallel string arrays, and reports true. Otherwise it records an
 * error code and reports false through LoadTask's callback.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import app.ads.AppConfig;
import app.ads.JsonHttpClient;
import callbacks.BooleanCallback;
import model.AdItem;

/**
 * Loads the app settings from baseUrl + "/config" (form: package, version, country, key) into
 * AppConfig, today's list included. A failed load leaves its HTTP status (-1 without one) in
 * lastErrorCode; every attempt counts in retryCount.
 */
public final class ConfigLoader extends LoadTask {
    public ConfigLoader(BooleanCallback callback) {
        super(callback);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Counted before the request, so successes count too.
        AppConfig.retryCount++;
        // Hour of day, 0 to 23, from the device clock in its default time zone.
        AppConfig.currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        HashMap<String, String> form = new HashMap<>();
        form.put("package", AppConfig.packageName);
        form.put("version", String.valueOf(AppConfig.appVersionCode));
        form.put("country", AppConfig.countryIso);
        form.put("key", AppConfig.serverKey);
        JsonHttpClient client = new JsonHttpClient();
        // A null reply skips parsing and goes straight to the error code.
        JSONObject reply = client.postForm(AppConfig.baseUrl + "/config", form);
        if (reply != null) {
            try {
                // Every key is required: the first missing or mistyped one throws, the fields
                // before it keep their new values, and control falls through to the error path.
                AppConfig.apiPath = reply.getString("apiPath");
                AppConfig.apiQuery = reply.getString("apiQuery");
                AppConfig.latestCount = reply.getString("latest");
                AppConfig.imagePath = reply.getString("imagePath");
                AppConfig.flagString = reply.getString("flags");
                AppConfig.latestVersionName = reply.getString("latestVersion");
                AppConfig.storeUrl = reply.getString("storeUrl");
                AppConfig.marketUri = reply.getString("marketUri");
                AppConfig.customAdTitle = reply.getString("adTitle");
                AppConfig.customAdBody = reply.getString("adBody");
                AppConfig.customAdUrl = reply.getString("adUrl");
                AppConfig.todayEnabled = reply.getBoolean("todayEnabled");
                AppConfig.greetingMode = reply.getInt("greetingMode");
                AppConfig.bannerMode = reply.getInt("bannerMode");
                AppConfig.serverName = reply.getString("serverName");
                // Today's list, and the seven parallel arrays the slide screens take, in its order.
                JSONArray today = reply.getJSONArray("today");
                int n = today.length();
                ArrayList<AdItem> items = new ArrayList<>();
                String[] images = new String[n], catNames = new String[n], vips = new String[n], messages = new String[n];
                String[] meanings = new String[n], authors = new String[n], bgColors = new String[n];
                for (int i = 0; i < n; i++) {
                    // Item i fills index i of every array, so the arrays stay parallel to items.
                    AdItem item = readItem(today.getJSONObject(i), new AdItem());
                    items.add(item);
                    images[i] = item.image;
                    catNames[i] = item.catName;
                    // Numbers become text here, for example vip 1 as "1" and bgColor in its
                    // decimal form.
                    vips[i] = String.valueOf(item.vip);
                    messages[i] = item.message;
                    meanings[i] = item.meaning;
                    authors[i] = item.author;
                    bgColors[i] = String.valueOf(item.bgColor);
                }
                // Published only after the whole list has parsed, so a bad item leaves the
                // previous lists untouched.
                AppConfig.primaryItems = items;
                AppConfig.primaryImageUrls = images;
                AppConfig.primaryCatNames = catNames;
                AppConfig.primaryVips = vips;
                AppConfig.primaryMessages = messages;
                AppConfig.primaryMeanings = meanings;
                AppConfig.primaryAuthors = authors;
                AppConfig.primaryBgColors = bgColors;
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // Also reached after a parse failure, where the connection may hold a successful
            // status such as 200; any exception while reading it, an absent connection included,
            // stores -1.
            AppConfig.lastErrorCode = client.connection.getResponseCode();
        } catch (Exception e) {
            AppConfig.lastErrorCode = -1;
        }
        return false;
    }
}
