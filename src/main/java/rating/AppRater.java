/*
 * Shows a three-button dialog asking the user to rate the app, with app_name in its text. Each
 * button stores its answer through the editor the caller supplies; a dialog closed without a
 * button writes nothing.
 */
package rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valriVo.HappyMotherDayCard.R;

/**
 * The rate prompt. Each answer writes its preference ("rateclicked", "date_reminder_pressed" or
 * "dontshow") and commits the editor.
 */
public final class AppRater {

    public static void showRateDialog(final Activity activity, final SharedPreferences.Editor editor) {
        String appName = activity.getString(R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package name is formatted into the appirator_market_url string,
                        // which gives the store address opened by ACTION_VIEW.
                        String marketUrl = String.format(activity.getString(R.string.appirator_market_url), activity.getPackageName());
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                        editor.putBoolean("rateclicked", true);
                        // commit writes synchronously and returns once the preference is stored.
                        editor.commit();
                    }
                })
                .setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the press time in milliseconds since the epoch, so the time
                        // elapsed since the press can be computed from it.
                        editor.putLong("date_reminder_pressed", System.currentTimeMillis());
                        editor.commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A permanent opt-out; nothing here clears it.
                        editor.putBoolean("dontshow", true);
                        editor.commit();
                    }
                })
                .show();
    }
}
