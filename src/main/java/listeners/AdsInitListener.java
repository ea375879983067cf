/*
 * Handles the Mobile Ads initialization-complete callback with an empty body, so the reported
 * status is ignored.
 */
package listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener
{
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus)
    {
    }
}
