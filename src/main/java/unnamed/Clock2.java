package unnamed;

/**
 * Source of the current time. SYSTEM_CLOCK is the shared default.
 */
public interface Clock2 {
	public static final Clock2 SYSTEM_CLOCK = new ElapsedRealtimeClock();

	public long currentTime();
}
