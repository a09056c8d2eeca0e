/*
 * Background task that upserts one user into the IM database's organisation-user table and
 * refreshes the message data. When it finishes, it removes itself from the service's pending
 * tasks.
 */
package unnamed;

import com.baijiahulian.tianxiao.base.util.TXAsyncTask;
import com.baijiahulian.tianxiao.im.sdk.db.TXIMUser;

public class LoadUserTask extends TXAsyncTask<IMService, Void, IMService> {

    public TXIMUser user;

    public LoadUserTask(TXIMUser user) {
        this.user = user;
    }

    @Override
    public IMService doInBackground(IMService... params) {
        // Only the first parameter is used, so execute must be given an IMService.
        ImDatabase db = params[0].getDatabase();
        db.getOrganUserDao().upsert(user);
        db.getMessageDao().refresh();
        return params[0];
    }

    @Override
    public void onPostExecute(IMService context) {
        // The same service returned from the background step is used to unregister this task.
        context.removePendingTask(this);
    }

}
