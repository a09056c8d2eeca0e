/*
 * Contract for objects with a settable position, rotation and scale, and a read-only pivot.
 */
package unnamed;

public interface Transformable {


    float getX();

    float getY();

    float getPivotX();

    float getPivotY();

    float getRotation();

    float getScale();

    void setX(float x);

    void setY(float y);

    void setRotation(float rotation);

    void setScale(float scale);
}
