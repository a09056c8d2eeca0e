/*
 * Both fields are set through the constructor; receivers read the removed category's id and name.
 */
package unnamed;

/**
 * Posted after a course category was deleted, with its id and name.
 */
public class RemovedEvent {
    public long id;
    public String name;

    public RemovedEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
