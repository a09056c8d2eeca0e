/*
 * Abstracts reading the current time behind one method, with a shared default instance.
 */
package unnamed;

public interface Clock {
	public static final Clock SYSTEM_CLOCK = new ElapsedRealtimeClock();

	public long currentTime();
}
