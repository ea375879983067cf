// Stand-in for the Google consent SDK (com.google.ads.consent), written from the project's calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
