/*
 * Lets the user choose between personalized and non-personalized ads. onCreate shows a banner,
 * sets up the toolbar and wires a switch whose listener writes the chosen status to
 * ConsentInformation and to adHelper. A ConsentManager then requests consent and, when it
 * finishes, sets the switch from the stored status. Back always opens NavigationDrawerMain and
 * finishes this screen.
 */
package com.valriVo.wallpaper.greetings.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.valriVo.HappyMotherDayCard.R;

import app.ads.ConsentManager;
import app.ads.AdManager;

import callbacks.ConsentListener;

public class Activity_Consent extends AppCompatActivity {
    public final AdManager adHelper = new AdManager(this);
    public Toolbar toolbar;
    public static final int DEFAULT_VALUE = 0;
    public ConsentManager consentForm;
    public Switch personalizedSwitch;
    public TextView adTypeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);

        AdManager bannerHelper = new AdManager(this);
        LinearLayout adContainerView = findViewById(R.id.adView);
        FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
        bannerHelper.showBanner(adPlaceholder, adContainerView);

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // The views used by this callback are looked up after it is created but before
        // requestConsent, which must stay last so they are set when the callback runs.
        consentForm = new ConsentManager(this,  new ConsentListener() {
            @Override
            public void onConsentFinished() {
                if (ConsentInformation.getInstance(Activity_Consent.this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                    // setChecked fires onCheckedChanged only when the state changes, so a change
                    // here also rewrites the status and calls setGdprConsent.
                    personalizedSwitch.setChecked(true);
                    adTypeText.setText("Show Personalized Ads");
                } else {
                    personalizedSwitch.setChecked(false);
                    adTypeText.setText("Show Non-Personalized Ads");
                }
            }
        });

        adTypeText = findViewById(R.id.text_consent_adtype);
        personalizedSwitch = findViewById(R.id.switch_consent);
        personalizedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adTypeText.setText("Show Personalized Ads");
                    // "programmatic" is passed as the label for where this status came from.
                    ConsentInformation.getInstance(Activity_Consent.this).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
                    // "1" marks personalized consent and "0" marks non-personalized consent.
                    adHelper.setGdprConsent("1");
                } else {
                    adTypeText.setText("Show Non-Personalized Ads");
                    ConsentInformation.getInstance(Activity_Consent.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
                    adHelper.setGdprConsent("0");
                }
            }
        });

        consentForm.requestConsent();
    }

    @Override
    public void onBackPressed() {
        // The toolbar's navigation click also ends here, since it calls onBackPressed.
        Intent in1 = new Intent(this, NavigationDrawerMain.class);
        startActivity(in1);
        finish();

    }
}
