package unnamed;

/**
 * Adds getCount to Function.
 */
public interface FunctionBase<R> extends Function<R>
{
	int getCount();
}
