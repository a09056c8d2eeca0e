/*
 * Name–value pair that xq1 exposes through a() and b(); both fields are final, the name is
 * required and the value may be null.
 */
package unnamed;

public class vq1 implements xq1 {
    public final String a;
    public final String b;

    public vq1(final String name, final String value) {
        super();
        // A null name fails fast with IllegalArgumentException, so a() never returns null.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.a = name;
        this.b = value;
    }

    @Override
    public String a() {
        return this.a;
    }

    @Override
    public String b() {
        return this.b;
    }
}
