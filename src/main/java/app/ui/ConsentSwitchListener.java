package app.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.google.ads.consent.ConsentStatus;

public final class ConsentSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AboutFragment owner;
    public ConsentSwitchListener(AboutFragment aboutFragment) {
        this.owner = aboutFragment;
    }
 @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
    Log.e("aaa-consent", "" + z);

    // Checked means personalized ads and unchecked means non-personalized. applyConsent also sets
    // the switch to match.
    owner.applyConsent(z ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
  }
}
