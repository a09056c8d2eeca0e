package unnamed;

/**
 * Event with two ints, posted by IntroduceRepository: the referral making step (first; a negative
 * step resets the activity list) and a count (second).
 */
public class IntPair {

    public int first;
    public int second;
}
