// Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK, written from the project's calls.
package com.google.ads.mediation.admob;

/** Only named as the key of network extras. */
public class AdMobAdapter {
}
