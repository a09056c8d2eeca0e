package unnamed;

import com.baijiahulian.tianxiao.erp.sdk.uikit.wheel.WheelView;

/**
 * Notified when a wheel starts and stops scrolling.
 */
public interface WheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
	void onScrollingFinished(WheelView wheel);
}
