/*
 * Marker interface that adds no members to CoroutineJob, only a distinct type.
 */
package unnamed;

public interface EmptyContract extends CoroutineJob {

}
