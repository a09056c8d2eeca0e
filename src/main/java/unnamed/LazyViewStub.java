package unnamed;

public class LazyViewStub {
}
