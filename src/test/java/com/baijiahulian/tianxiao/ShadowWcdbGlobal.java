/*
 * A Robolectric shadow that stands in for the encrypted database library's global settings class.
 */
package com.baijiahulian.tianxiao;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The encrypted database library's global settings load its native code when first touched (the
 * IM notice database's cipher settings read the default page size): under Robolectric they stay
 * at their defaults and nothing native is loaded, as the database itself opens on the framework's
 * SQLite (ShadowWcdbOpenHelperFactory).
 */
@Implements(className = "com.tencent.wcdb.database.SQLiteGlobal")
public class ShadowWcdbGlobal {

    /**
     * Robolectric calls a shadow's __staticInitializer__ in place of the shadowed class's own
     * static initializer, so being empty, none of that initializer runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}
