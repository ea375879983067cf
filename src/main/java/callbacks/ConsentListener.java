/*
 * Callback with one method signalling that consent handling has finished.
 */
package callbacks;

public interface ConsentListener {
    void onConsentFinished();
}
