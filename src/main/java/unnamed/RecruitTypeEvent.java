/*
 * Carries one int, which receivers compare against the type values they handle.
 */
package unnamed;

/**
 * Tells the enrollment dashboard which kind of record changed (types 1 and 3 reload it).
 */
public class RecruitTypeEvent {
    public int type;
}
