/*
 * Declares the analytics Room database with its two DAO accessors and keeps a shared instance in a
 * volatile static field. Callers go through companion.getDatabase. It returns the cached instance
 * if one is set. Otherwise it takes the companion's lock, checks again, builds the database named
 * "analytics-db" with buildDatabase and stores it through setInstance.
 */
package com.ellevex.skyeye.data;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import unnamed.AuthorizationDao;
import unnamed.EventDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnalyticsDatabase extends RoomDatabase {
    /**
     * Volatile so that an instance stored inside the lock in getDatabase is seen by threads that
     * read it on the unlocked fast path.
     */
    public static volatile AnalyticsDatabase instance;
    public static final Companion companion = new Companion(null);

    public abstract AuthorizationDao authorizationDao();

    public abstract EventDao eventDao();

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AnalyticsDatabase getDatabase(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Double-checked locking so that only one database instance is built.
            AnalyticsDatabase tempInstance = AnalyticsDatabase.getInstance();
            if (tempInstance != null) {
                return tempInstance;
            }
            synchronized (this) {
                // Checked again because another thread may have built and stored the database
                // while this one waited for the lock.
                AnalyticsDatabase tempInstance2 = AnalyticsDatabase.getInstance();
                if (tempInstance2 != null) {
                    return tempInstance2;
                }
                Companion companion = AnalyticsDatabase.companion;
                AnalyticsDatabase newInstance = companion.buildDatabase(context);
                AnalyticsDatabase.setInstance(newInstance);
                return newInstance;
            }
        }

        public final AnalyticsDatabase buildDatabase(Context context) {
            // The application context is used so the database does not hold on to a shorter-lived
            // context that was passed in.
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), AnalyticsDatabase.class, "analytics-db").build();
            Intrinsics.checkExpressionValueIsNotNull(build, "Room.databaseBuilder(\n  \u2026AME\n            ).build()");
            return (AnalyticsDatabase) build;
        }
    }

    public static final AnalyticsDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AnalyticsDatabase analyticsDatabase) {
        instance = analyticsDatabase;
    }
}
