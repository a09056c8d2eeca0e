/*
 * Callback receiving a wheel view and its selected int value.
 */
package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView;

/**
 * wheel selected listener</br>
 * 滚轮选择监听
 */
public interface WheelSelectListener {
    void onWheelChanged(WheelView wheel, int selected);
}
