package unnamed;

public interface PlaybackControl {
    void start();

    void addListener(ResultCallback5 listener);
    void removeListener(ResultCallback5 listener);

    void stop();
}
