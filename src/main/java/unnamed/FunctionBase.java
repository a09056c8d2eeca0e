package unnamed;

/**
 * Adds getCount to Supplier2.
 */
public interface FunctionBase<R> extends Supplier2<R>
{
	int getCount();
}
