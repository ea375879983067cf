// Stand-in for the Google consent SDK (com.google.ads.consent), written from the project's calls.
package com.google.ads.consent;

import android.content.Context;

/**
 * One per process, in memory: the consent status (UNKNOWN until set), the debug geography and
 * where the consent server places this device's requests (neither is the EEA unless a run or a test
 * sets its public field).
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    public DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    public boolean requestLocationInEeaOrUnknown;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public DebugGeography getDebugGeography() {
        return debugGeography;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus, String source) {
        this.consentStatus = consentStatus;
    }

    /**
     * Answers at once with the stored status and contacts no server; the SDK queries one and can
     * report failure.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(consentStatus);
    }
}
