/*
 * Reacts to events from the consent form that ConsentManager builds: once loaded the form is
 * shown, and when it closes the status is turned into a GDPR flag of "0" for NON_PERSONALIZED and
 * "1" for any other status, including UNKNOWN. A closed form and a form error both end in the
 * manager's onConsentFinished.
 */
package app.ads;

import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

public final class ConsentFormHandler extends ConsentFormListener {

    public final ConsentManager manager;

    public ConsentFormHandler(ConsentManager manager) {

        this.manager = manager;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus) {

        Log.d("consentStatus_form", consentStatus.toString());
        switch (consentStatus) {
            case NON_PERSONALIZED:
                manager.consentPrefs.getClass();
                AdManager.setGdprConsent("0");
                break;
            default:
                manager.consentPrefs.getClass();
                AdManager.setGdprConsent("1");
                break;
        }
        manager.callback.onConsentFinished();
    }

    @Override
    public void onConsentFormError(String errorDescription) {
        Log.d("errorDescription", errorDescription);
        manager.callback.onConsentFinished();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormLoaded() {
        manager.consentForm.show();
    }
}
