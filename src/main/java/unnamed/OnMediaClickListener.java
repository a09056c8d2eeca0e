/*
 * Callback for a click on a media item that receives the clicked view and its TXMediaModel.
 */
package unnamed;

import android.view.View;

import com.baijiahulian.tianxiao.model.TXMediaModel;

public interface OnMediaClickListener {
	void onMediaClick(View v, TXMediaModel model);
}
