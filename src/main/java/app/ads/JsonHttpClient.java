/*
 * Sends form-encoded POST requests and reads each reply as one JSON object. postForm builds the
 * body from the map, opens an HttpURLConnection with AppConfig.timeoutMillis for both timeouts,
 * writes the body, then reads the whole response before parsing it. Each call resets result and
 * overwrites the connection and builder fields, so one instance must not run two requests at once.
 */
package app.ads;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHttpClient {

    public HttpURLConnection connection;
    public DataOutputStream outputStream;

    public StringBuilder builder;
    public StringBuilder responseBuilder;

    public JSONObject result = null;
    public String requestBody;

    /**
     * Form-encodes params, POSTs them and parses the reply as JSON. Returns null when the request
     * fails or the reply does not parse.
     */
    public JSONObject postForm(String url, HashMap<String, String> params) {

        result = null;
        builder = new StringBuilder();
        boolean first = true;
        // Pairs are joined with '&' in the map's iteration order, which HashMap does not fix; only
        // values are URL-encoded, keys go in as they are. Example: key q with value "a b" gives
        // q=a+b.
        for (String key : params.keySet()) {
            try {
                if (first) {
                    first = false;
                } else {
                    builder.append("&");
                }

                builder.append(key)
                        .append("=")
                        .append(URLEncoder.encode(params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        try {

            URL url1 = new URL(url);
            connection = (HttpURLConnection) url1.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setReadTimeout(AppConfig.timeoutMillis);
            connection.setConnectTimeout(AppConfig.timeoutMillis);

            connection.connect();

            requestBody = builder.toString();

            outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(requestBody);
            outputStream.flush();
            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            // A failure to connect or write returns the null that result was reset to at the
            // start.
            return result;
        }

        try {

            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            BufferedReader buffy = new BufferedReader(new InputStreamReader(inputStream));
            responseBuilder = new StringBuilder();
            String line;

            // readLine drops line breaks, so a reply spread over several lines is joined into one
            // string before parsing, which JSON whitespace rules allow.
            while ((line = buffy.readLine()) != null) {
                responseBuilder.append(line);
            }

            Log.d("JSON Parser", "result: " + responseBuilder.toString());

            try {
                result = new JSONObject(responseBuilder.toString());
            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // An HTTP error status makes getInputStream throw, and a reply that is not a JSON object
        // fails to parse; both still reach disconnect and return null.
        connection.disconnect();

        return result;
    }

}
