/*
 * Callback that receives a finished action's request code and placement, plus a start notice.
 */
package callbacks;

public interface ActionListener {
    void onAction(int requestCode, String placement);

    void onStart();
}
