package unnamed;

public class ModelFactory {
    public ModelFactory() {
    }

    /**
     * Always returns a new SessionImpl built from the given values.
     */
    public static MediaFormatAccessor create(String courseName, String courseMode, long startTime, long duration) {
        return new SessionImpl(courseName, courseMode, startTime, duration);
    }
}
