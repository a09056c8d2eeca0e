/*
 * A TXFileModel callback that also receives progress counts with a tag.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXFileModel;

public interface FileProgressListener extends ServiceDataRequester.ModelCallback<TXFileModel> {
    void onProgress(long current, long total, Object tag);
}
