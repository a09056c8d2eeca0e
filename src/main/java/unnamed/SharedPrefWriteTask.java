package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefWriteTask implements Runnable{

    /**入口*/
    public final PrefsCache host;
    /**SharedPreferences文件名*/
    public final String prefName;
    /**Key*/
    public final String key;
    /**存储的值*/
    public final String value;

    /**
     * 持久化任务构造器
     * @param host PrefsCache入口对象
     * @param prefName prefName
     * @param key key
     * @param value 需要存储的值
     */
    public SharedPrefWriteTask(PrefsCache host, String prefName, String key, String value){
        this.host = host;
        this.prefName = prefName;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // MODE_MULTI_PROCESS is requested so other processes sharing this file see the write.
        SharedPreferences.Editor editor = PrefsCache.getContext(host).getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).edit();
        editor.putString(key, value);
        //noinspection ResultOfMethodCallIgnored
        editor.commit();
    }
}
