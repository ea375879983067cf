// Stand-in for the AdColony SDK, written from the project's calls.
package com.adcolony.sdk;

import android.app.Activity;

/** Only keeps what it is given. */
public class AdColony {
    public static String appId;
    public static String[] zoneIds;

    /**
     * Always returns true; the real AdColony.configure also starts the SDK.
     */
    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        AdColony.appId = appId;
        AdColony.zoneIds = zoneIds;
        return true;
    }
}
