package unnamed;

/**
 * Mutable holder for a single path.
 */
public class PathHolder2 {

    public String path;
}
