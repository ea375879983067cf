/*
 * Empty marker interface for ad callbacks; it declares no methods.
 */
package callbacks;

public interface AdCallback {
}
