/*
 * Declares two callbacks: one taking a playing flag and one reset.
 */
package unnamed;

public interface LoadActionCallback {
    void setPlaying(boolean playing);

    void reset();
}
