/*
 * Singleton whose pause and resume forward to Fresco's image pipeline. Before Fresco is
 * initialized, both methods do nothing instead of reaching the pipeline.
 */
package unnamed;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Pauses background work while the app is in the background: the image pipeline stops
 * submitting requests until resume.
 */
public class BackgroundServiceController {

    public static final BackgroundServiceController instance = new BackgroundServiceController();

    public static BackgroundServiceController getInstance() {
        return instance;
    }

    public void pause() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public void resume() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }
}
