// Stand-in for the Google consent SDK (com.google.ads.consent), written from the project's calls.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
