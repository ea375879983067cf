/*
 * Callback that delivers one int, named as a list position.
 */
package callbacks;

public interface IntCallback {
    void onResult(int position);
}
