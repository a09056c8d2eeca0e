/*
 * Holds one process-wide repository that passes Authorization reads and writes straight to an
 * AuthorizationDao. Companion.getInstance builds it lazily with double-checked locking, so the DAO
 * given on the first call is kept and any DAO passed later is ignored. getAuthorizations returns
 * the DAO's LiveData.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Authorization;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizationRepository {

    /**
     * Volatile so a thread that reads it outside the lock sees a fully built repository.
     */
    private static volatile AuthorizationRepository instance;
    public static final Companion Companion = new Companion();
    private final AuthorizationDao authorizationDao;

    public final LiveData<List<Authorization>> getAuthorizations() {
        return this.authorizationDao.getAuthorizations();
    }

    /**
     * Saves synchronously on the calling thread and returns Unit straight away.
     */
    public final Object saveAuthorization(Authorization authorization) {
        this.authorizationDao.saveAuthorization(authorization);
        return Unit.INSTANCE;
    }


    private AuthorizationRepository(AuthorizationDao authorizationDao) {
        this.authorizationDao = authorizationDao;
    }


    public static final class Companion {
        public final AuthorizationRepository getInstance(AuthorizationDao authorizationDao) {
            Intrinsics.checkParameterIsNotNull(authorizationDao, "authorizationDao");
            AuthorizationRepository repository = instance;
            if (repository == null) {
                synchronized (this) {
                    // Read again inside the lock because another thread may have created the
                    // instance after the first check.
                    repository = instance;
                    if (repository == null) {
                        repository = new AuthorizationRepository(authorizationDao);
                        instance = repository;
                    }
                }
            }

            return repository;
        }

        private Companion() {
        }
    }
}
