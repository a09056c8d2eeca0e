/*
 * Callback for int-valued changes of position, speed and state.
 */
package unnamed;

public interface ChangeListener {
        void onPositionChanged(int position);

        void onSpeedChanged(int speed);

        void onStateChanged(int state);
    }
