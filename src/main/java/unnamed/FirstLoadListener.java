package unnamed;

/**
 * Implemented by screens that reload their displayed content on request.
 */
public interface FirstLoadListener {

    /**
     * 刷新界面
     */
    void refresh();
}
