/*
 * An immutable pair of a byte tag and a count; the second constructor copies the current values of
 * a MutableTagCount.
 */
package unnamed;

public final class TagCount {
	public final byte tag;
	public final int count;

	public TagCount(byte tag, int count) {
		this.tag = tag;
		this.count = count;
	}

	public TagCount(MutableTagCount tagCount) {
		this(tagCount.tag, tagCount.count);
	}

}
