/*
 * Builds the About screen. It shows the version and server load times from AppConfig, a switch
 * that picks personalized or non-personalized ads, and an HTML disclaimer read from the app assets
 * into a WebView. onCreateView creates the AdManager and finds the switch and label first, then
 * calls applyConsent with the stored consent status. Only after that does it attach
 * ConsentSwitchListener, so the first setChecked runs while no listener is set. applyConsent keeps
 * the switch, the label, AppConfig.consentStatus, the consent SDK record and the AdManager GDPR
 * flag in step.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import app.ads.AdManager;
import app.ads.AppConfig;
import com.valriVo.HappyMotherDayCard.R;

import java.io.IOException;
import java.io.InputStream;

public final class AboutFragment extends Fragment {
    /**
     * consentSwitch, adTypeText and adHelper are all assigned in onCreateView, and applyConsent
     * uses all three, so it cannot run before the view exists.
     */
    public Switch consentSwitch;
    public TextView adTypeText;
    public AdManager adHelper;

    public WebView webView;

    public AboutFragment() {
    }

    /**
     * Each branch writes the same four places: switch state, label text, the
     * AppConfig.consentStatus string and the consent SDK record. Afterwards one call passes "1"
     * for personalized or "0" otherwise to AdManager.setGdprConsent.
     */
    @SuppressLint("SetTextI18n")
    public final void applyConsent(ConsentStatus consentStatus) {
        AdManager adHelper;
        String str;
        // UNKNOWN is shown and sent as non-personalized, and stays UNKNOWN in ConsentInformation.
        if (consentStatus != ConsentStatus.PERSONALIZED) {
            this.consentSwitch.setChecked(false);
            this.adTypeText.setText("Show Non-Personalized Ads");
            AppConfig.consentStatus = "NON_PERSONALIZED";
            ConsentInformation.getInstance(this.getActivity()).setConsentStatus(consentStatus, "programmatic");
            adHelper = this.adHelper;
            str = "0";
        } else {
            this.consentSwitch.setChecked(true);
            this.adTypeText.setText("Show Personalized Ads");
            AppConfig.consentStatus = "PERSONALIZED";
            ConsentInformation.getInstance(this.getActivity()).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
            adHelper = this.adHelper;
            str = "1";
        }
        adHelper.setGdprConsent(str);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // CategoryFragment sets this flag to true, and the other screens set it to false.
        AppConfig.categoriesShown = false;
        View inflate = layoutInflater.inflate(R.layout.about, viewGroup, false);
        TextView versionText = inflate.findViewById(R.id.text_version);
        // The text is versionName, then serverKey, then the first character of "GG". For example,
        // "1.2" and "A" give "Version 1.2AG".
        versionText.setText(new StringBuilder().append("Version ").append(AppConfig.versionName).append(AppConfig.serverKey).append("GG".charAt(0)).toString());
        ((TextView) inflate.findViewById(R.id.text_copyright)).setText("Sample Studio");
        setHasOptionsMenu(true);
        // This must come before applyConsent below, which calls adHelper.setGdprConsent.
        adHelper = new AdManager(getActivity());
        TextView connectionLabel = inflate.findViewById(R.id.text_conn0);
        TextView firstLoadTime = inflate.findViewById(R.id.text_conn1);
        TextView backupLoadTime = inflate.findViewById(R.id.text_conn2);
        // A serverName of "main" gives "[main] Connect". The two timings are printed with
        // Double.toString, so 1.5 shows as "1.5".
        connectionLabel.setText(new StringBuilder("[").append(AppConfig.serverName).append("] Connect").toString());
        firstLoadTime.setText(Double.toString(AppConfig.firstLoadSeconds));
        backupLoadTime.setText(Double.toString(AppConfig.backupLoadSeconds));
        consentSwitch = inflate.findViewById(R.id.switch_consent);
        this.adTypeText = inflate.findViewById(R.id.text_consent_adtype);
        applyConsent(ConsentInformation.getInstance(this.getActivity()).getConsentStatus());
        // The listener is attached after the stored status has been applied, so the initial
        // setChecked does not reach it.
        this.consentSwitch.setOnCheckedChangeListener(new ConsentSwitchListener(this));

        webView = inflate.findViewById(R.id.webView1);
        try {
            InputStream open = getActivity().getAssets().open("disclaimer.html");
            // The buffer is sized by available() and filled with one read. new String(bArr) then
            // decodes it with the platform default charset.
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            // On API 24 and above, loadDataWithBaseURL is used with a null base URL. Older
            // versions use loadData.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                webView.loadDataWithBaseURL(null, new String(bArr), "text/html;charset=UTF-8", "UTF-8", null);
            } else {
                webView.loadData(new String(bArr), "text/html;charset=UTF-8", "UTF-8");
            }
        } catch (IOException e5) {
            e5.printStackTrace();
        }

        return inflate;
    }

}
