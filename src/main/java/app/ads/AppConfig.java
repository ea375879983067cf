/*
 * Holds the app's shared settings and runtime state as public static fields that any class can
 * read or overwrite, with no accessors or synchronization. The ad and consent classes use it as a
 * common store: ConsentManager writes consentStatus, RewardListener writes rewardGranted,
 * FullScreenAdCallback reads useFallbackOnFailure and JsonHttpClient reads timeoutMillis. Fields
 * without an initializer start at Java defaults (null, false, 0, 0.0).
 */
package app.ads;

import java.io.Serializable;
import java.util.ArrayList;

import model.AdCategory;
import model.AdItem;
import model.AdPage;
import model.AdPlacement;

/**
 * Implementing Serializable has no effect on this state, because Java serialization never writes
 * static fields and instances carry no fields of their own.
 */
public final class AppConfig implements Serializable {

    public static int versionCode = 19;


    public static String flagString;
    public static boolean usePrimaryList = true;
    public static ArrayList<AdPage> latestItems;
    public static ArrayList<AdCategory> categories;

    /**
     * Milliseconds, applied by JsonHttpClient as both the connect timeout and the read timeout of
     * each POST; under HttpURLConnection rules a value of zero would mean waiting without limit.
     */
    public static int timeoutMillis = 5000;
    /**
     * Only unlockedItems starts as an empty list. The other lists stay null until assigned, so
     * readers must check for null.
     */
    public static ArrayList<AdPlacement> unlockedItems = new ArrayList<>();
    public static ArrayList<AdItem> primaryItems;
    public static int adInterval = 6;

    /**
     * apiUrl starts equal to baseUrl, but they are separate fields, so reassigning one leaves the
     * other as it was.
     */
    public static String baseUrl = "https://api.example";
    public static String apiUrl = "https://api.example";
    public static String fallbackUrl = "https://backup.example";

    public static String serverKey = "J";
    public static String categoryName;
    public static boolean flagM;
    public static double firstLoadSeconds;
    public static String serverName;
    public static String primaryServerKey;
    public static String backupServerKey;
    public static String textP;

    public static String textQ;
    public static String apiPath;
    public static String apiQuery;
    public static String latestCount;
    public static String textU2;
    public static String latestUrl;
    public static String categoriesUrl;
    public static String textX2;
    public static String textY2;
    public static String textZ2;

    /**
     * Two sets of seven arrays share the same suffixes, one primary and one secondary; all start
     * null.
     */
    public static String[] primaryImageUrls;
    public static String[] primaryCatNames;
    public static String[] primaryVips;
    public static String[] primaryMessages;
    public static String[] primaryMeanings;
    public static String[] primaryAuthors;
    public static String[] primaryBgColors;

    public static String[] secondaryImageUrls;
    public static String[] secondaryCatNames;
    public static String[] secondaryVips;
    public static String[] secondaryMessages;
    public static String[] secondaryMeanings;
    public static String[] secondaryAuthors;
    public static String[] secondaryBgColors;

    public static long firstLoadStart;
    public static boolean catsAtHalfInterval;

    public static double backupLoadSeconds;
    public static int bannerMode;
    public static String keyK;
    public static String versionName;
    public static int countY;

    public static boolean flagX = true;
    public static String textX = "";
    public static String textY = "";
    public static String textZ = "";
    public static String textU;
    public static String textV;

    public static ArrayList<AdItem> cachedItems;
    public static ArrayList<AdItem> categoryItems;

    public static boolean maxOnly;
    public static long backupLoadStart;
    /**
     * Default before any consent check. ConsentManager overwrites it with PERSONALIZED,
     * NON_PERSONALIZED or UNKNOWN from the consent info update, while the form result and the
     * update-failure path leave it unchanged.
     */
    public static String consentStatus = "PERSONALIZED";
    public static boolean flagR;
    /**
     * RewardListener only ever sets this to true, so code that checks it once per ad has to set it
     * back to false itself.
     */
    public static boolean rewardGranted;
    public static boolean flagO;
    public static String contentType;
    public static int adCallCount;
    /**
     * Read by FullScreenAdCallback when a rewarded ad fails to show: true retries through
     * showMaxRewarded, false reports the result through resultListener straight away.
     */
    public static boolean useFallbackOnFailure;
    public static int countS;
    public static String categoryId;
    public static String textT;
    public static int countJ;

    public static boolean debugMode;
    public static boolean categoriesShown;
    public static int catsAdCallCount;
    public static int countZ;
    public static int countH;

    public static boolean isInBackground;
    public static boolean openAdFlag;
    public static boolean maxAdsEnabled;
    public static boolean todayEnabled;
    public static boolean exitMenuVisible;
    public static boolean skipAdOnOpen;
    public static boolean showAdOnToday;
    public static int sdkInt;
    public static int appVersionCode;
    public static int exitDialogMode;
    public static int greetingMode;
    public static int currentHour;
    public static int retryCount;
    public static int lastErrorCode;
    public static String jsonUrl;
    public static String imagePath;
    public static String storeUrl;
    public static String marketUri;
    public static String latestVersionName;
    public static String customAdTitle;
    public static String customAdBody;
    public static String customAdUrl;
    public static String packageName;
    public static String countryIso;
    public static String primaryLabel = "P";
    public static String backupLabel = "B";

}
