// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix): the host application. As the SDK does,
// it reads @SophixEntry from the nested stub class of the subclass, creates the named (real)
// application, attaches it to the same base context, puts it in the framework's place of the
// application object (so getApplication()/getApplicationContext() return the real application)
// and forwards onCreate and the other lifecycle calls to it.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<? extends Application> entry = findEntry();
        if (entry == null) {
            return;
        }
        try {
            realApplication = entry.newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (Exception e) {
            throw new RuntimeException("cannot start " + entry.getName(), e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication != null) {
            replaceApplication(realApplication);
            realApplication.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApplication != null) {
            realApplication.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApplication != null) {
            realApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApplication != null) {
            realApplication.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApplication != null) {
            realApplication.onTerminate();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Application> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /**
     * Puts the real application where the framework keeps the application object: the loaded
     * package (ContextImpl.getApplicationContext) and the activity thread (getApplication of new
     * components).
     */
    @SuppressWarnings("unchecked")
    private void replaceApplication(Application app) {
        try {
            Object loadedApk = field(getBaseContext().getClass(), "mPackageInfo").get(getBaseContext());
            if (loadedApk != null) {
                field(loadedApk.getClass(), "mApplication").set(loadedApk, app);
            }
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            if (thread != null) {
                if (field(threadClass, "mInitialApplication").get(thread) == this) {
                    field(threadClass, "mInitialApplication").set(thread, app);
                }
                List<Application> all = (List<Application>) field(threadClass, "mAllApplications").get(thread);
                if (all != null) {
                    all.remove(this);
                    all.add(app);
                }
            }
        } catch (Exception e) {
            android.util.Log.w("SophixApplication", "cannot replace the application object", e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
