/*
 * Callback told when a WheelView scrolls, with its value before and after.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView;

public interface WheelChangeListener {
    void onWheelScrolled(WheelView wheel, int oldValue, int newValue);
}
