// Stand-in for the AdColony SDK, written from the project's calls.
package com.adcolony.sdk;

/** Only keeps what it is given. */
public class AdColonyAppOptions {
    public boolean keepScreenOn;
    public String gdprConsentString;
    public boolean gdprRequired;

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        this.gdprConsentString = consentString;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        this.gdprRequired = required;
        return this;
    }
}
