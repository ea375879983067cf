/*
 * Decides whether the user must be asked for ad consent, and ends each path with
 * callback.onConsentFinished(), except the form path, where ConsentFormHandler makes that call.
 * Outside the EEA, with no EEA debug geography, it reports at once; otherwise it asks the consent
 * SDK for the stored status and maps a known status to AppConfig.consentStatus and a GDPR flag.
 * Any other status builds a form offering personalized, non-personalized and ad-free options, and
 * its listener shows it once loaded.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import callbacks.ConsentListener;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentManager {

    public ConsentForm consentForm;
    public ConsentListener callback;
    public AdManager consentPrefs;

    public Context context;

    public ConsentManager(Context context, ConsentListener callback) {

        this.context = context;
        this.callback = callback;
    }

    public void requestConsent() {

        // Assigned on every call, before any listener is created, so ConsentFormHandler finds
        // consentPrefs set when it reads it.
        consentPrefs = new AdManager(context);

        // Consent is requested when the request comes from the EEA (or an unknown place), or the
        // debug geography is set to EEA
        if (ConsentInformation.getInstance(context).getDebugGeography() == DebugGeography.DEBUG_GEOGRAPHY_EEA
                || ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {

            final ConsentInformation consentInfo = ConsentInformation.getInstance(context);

            consentInfo.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                    Log.d("consentStatus", consentStatus.toString());
                    switch (consentStatus) {
                        case PERSONALIZED:
                            AppConfig.consentStatus = "PERSONALIZED";
                            consentPrefs.getClass();
                            AdManager.setGdprConsent("1");
                            callback.onConsentFinished();
                            break;
                        case NON_PERSONALIZED:
                            AppConfig.consentStatus = "NON_PERSONALIZED";
                            consentPrefs.getClass();
                            AdManager.setGdprConsent("0");
                            callback.onConsentFinished();
                            break;
                        default:
                            AppConfig.consentStatus = "UNKNOWN";
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://shop.example/privacy/");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            ConsentForm.Builder mBuilder = new ConsentForm.Builder(context, privacyUrl);
                            mBuilder.withListener(new ConsentFormHandler(ConsentManager.this));
                            mBuilder.withPersonalizedAdsOption();
                            mBuilder.withNonPersonalizedAdsOption();
                            mBuilder.withAdFreeOption();
                            consentForm = new ConsentForm(mBuilder);
                            // load() only starts when the new form is not already showing; the
                            // form is shown later, from ConsentFormHandler.onConsentFormLoaded.
                            if(!consentForm.isShowing())
                                consentForm.load();
                            break;
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo() {

                    Log.e("aaa", "a");
                    // On a failed update the SDK stores non-personalized, but
                    // AppConfig.consentStatus and the GDPR flag stay as they were.
                    consentInfo.setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                    callback.onConsentFinished();
                }
            });
        } else {
            callback.onConsentFinished();
        }
    }
}
