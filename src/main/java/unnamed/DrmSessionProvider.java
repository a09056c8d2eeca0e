package unnamed;

import android.annotation.TargetApi;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * Creates DRM sessions for given init data, and takes each one back through releaseSession.
 */
@TargetApi(16)
public interface DrmSessionProvider<T extends DrmMediaCrypto> {

    /**
     * @return The DRM session.
     */
    ResourceHolder<T> createDrmSession(Looper looper, DrmInitData drmInitData);

    /**
     * Reports whether a session can be created for this init data.
     */
    boolean canAcquireSession(DrmInitData drmInitData);

    /**
     * @param resourceHolder The DRM session to release.
     */
    void releaseSession(ResourceHolder<T> resourceHolder);
}
