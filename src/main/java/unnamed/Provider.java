package unnamed;

public interface Provider<R> extends Supplier2<R> {
    R invoke();
}
