/*
 * Callback LoadTask uses: onStart before a load, onResult with its success.
 */
package callbacks;

public interface BooleanCallback {
    void onStart();

    void onResult(Boolean success);
}
