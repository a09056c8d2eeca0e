/*
 * Single-method callback that receives one untyped Object argument.
 */
package unnamed;

public interface OnConfirmListener {

    void onConfirm(Object t);

}
