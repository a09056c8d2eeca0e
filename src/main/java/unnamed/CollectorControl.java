package unnamed;

public interface CollectorControl {
    void start();

    void addListener(ResultCallback5 listener);
    void removeListener(ResultCallback5 listener);

    void stop();
}
