/*
 * A Robolectric shadow that swaps the encrypted database's open-helper factory for the framework's
 * factory, so Room opens its databases on plain SQLite.
 */
package com.baijiahulian.tianxiao;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The encrypted database library is native code for the device and does not load on the JVM:
 * under Robolectric the app's Room databases open on the framework's SQLite instead, unencrypted.
 */
@Implements(className = "com.tencent.wcdb.room.db.WCDBOpenHelperFactory")
public class ShadowWcdbOpenHelperFactory {

    @Implementation
    protected SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The configuration, with its name, version and callback, is handed over unchanged, so
        // Room's schema creation and migrations run as they would on the device.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
