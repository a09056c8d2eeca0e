/*
 * Immutable shape item that holds a named path value. When a layer is built, it becomes a
 * ShapePathContent bound to the drawable and that layer.
 */
package unnamed;

public class ShapePath implements ShapeItem {
    public final String name;
    public final int index;

    public final PathValue path;

    public ShapePath(String name, int index, PathValue path) {
        this.name = name;
        this.index = index;
        this.path = path;
    }

    @Override
    public TreeNode createContent(LottieDrawable drawable, BaseLayer layer) {
        return new ShapePathContent(drawable, layer, this);
    }

    public String getName() {
        return name;
    }

    public PathValue getPath() {
        return path;
    }


    /**
     * The path value itself is left out of the string.
     */
    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                '}';
    }
}
