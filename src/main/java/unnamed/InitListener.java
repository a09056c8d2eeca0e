package unnamed;

/**
 * Told about the two stages of the app's start-up init. A screen that only needs to know when
 * everything is done overrides onFinished, which follows the second (normal) stage.
 */
public abstract class InitListener {

    public void onMustGlobalInitCompleted() {
    }

    public void onNormalInitCompleted() {
        onFinished();
    }

    public void onFinished() {
    }

    public void onFailed() {
    }
}
