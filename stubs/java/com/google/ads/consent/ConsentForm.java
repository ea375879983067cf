// Stand-in for the Google consent SDK (com.google.ads.consent), written from the project's calls.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/** The form is a dialog with two buttons; the tapped one is stored and reported. */
public class ConsentForm {
    private final Builder builder;
    private AlertDialog dialog;

    public ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * Reports loaded at once and fetches nothing; the SDK's form loads its page first and can
     * report an error instead.
     */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        dialog = new AlertDialog.Builder(builder.context)
                .setMessage("Show personalized ads? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false)
                .setPositiveButton("Personalized", (d, which) -> close(ConsentStatus.PERSONALIZED))
                .setNegativeButton("Non-personalized", (d, which) -> close(ConsentStatus.NON_PERSONALIZED))
                .show();
        builder.listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status) {
        ConsentInformation.getInstance(builder.context).setConsentStatus(status, "form");
        builder.listener.onConsentFormClosed(status);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        /**
         * Ignored here, so no ad-free choice appears; the SDK adds that option.
         */
        public Builder withAdFreeOption() {
            return this;
        }
    }
}
