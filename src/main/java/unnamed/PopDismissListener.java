/*
 * Single no-argument callback, so implementers get no details about the popup.
 */
package unnamed;

/**
 * 弹窗消失回调
 */
public interface PopDismissListener {
    void doPopDismiss();
}
