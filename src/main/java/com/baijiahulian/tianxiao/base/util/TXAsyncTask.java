/*
 * Widens doInBackground from protected to public and keeps it abstract, so every subclass must
 * supply it and other code may call it directly.
 */
package com.baijiahulian.tianxiao.base.util;

import android.os.AsyncTask;

/**
 * The app's background task: doInBackground runs off the main thread, onPostExecute on it
 * with the result. Subclasses implement the steps as public methods.
 */
public abstract class TXAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @Override
    public abstract Result doInBackground(Params... params);
}
