package unnamed;

/** Stand-in for ExoPlayer 2.x's PlayerMessage: Renderer extends its Target type; nothing calls into it here. */
public final class PlayerMessage {
    private PlayerMessage() {
    }

    /**
     * Declares no handleMessage, unlike ExoPlayer's PlayerMessage.Target.
     */
    public interface Target {
    }
}
