// Stand-in for the Google consent SDK (com.google.ads.consent), written from the project's calls.
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus) {
    }

    public void onConsentFormError(String errorDescription) {
    }
}
