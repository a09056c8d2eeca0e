/*
 * Keeps a name and a list of child content models in final fields. createContent builds a
 * ShapeGroup2 from this model and the given contexts, and toString prints the name followed by
 * each child.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ContentModel {

    public final String name;
    public final List<ContentModel> shapes;

    public ShapeGroup(String name, List<ContentModel> shapes) {
        this.name = name;
        this.shapes = shapes;
    }

    @Override
    public Content createContent(DrawContext drawContext, TransformContext transformContext) {
        return new ShapeGroup2(drawContext, transformContext, this);
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Calls toArray on shapes, so a group built with a null list throws a NullPointerException
        // here.
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }
}
