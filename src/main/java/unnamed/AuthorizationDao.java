/*
 * Data-access contract for Authorization records: a LiveData list that observers can watch, and a
 * method that saves one record.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.ellevex.skyeye.model.Authorization;

import java.util.List;

/**
 * Stores authorizations and exposes them as observable LiveData.
 */
public interface AuthorizationDao {
    LiveData<List<Authorization>> getAuthorizations();
    void saveAuthorization(Authorization authorization);
}
