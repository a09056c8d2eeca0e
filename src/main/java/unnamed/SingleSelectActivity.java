package unnamed;

public abstract class SingleSelectActivity<T> extends BaseTitleActivity {
}
