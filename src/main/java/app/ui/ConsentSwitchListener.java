/*
 * Maps the About switch to a consent change: checked applies PERSONALIZED and unchecked applies
 * NON_PERSONALIZED. AboutFragment.applyConsent then updates the label, the stored status and
 * AdManager.
 */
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
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    Log.e("aaa-consent", "" + isChecked);

    owner.applyConsent(isChecked ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
  }
}
