package unnamed;

public interface Callbacks {
}
