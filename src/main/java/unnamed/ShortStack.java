/*
 * Growable stack of shorts on an array, where top indexes the last pushed element and -1 means
 * empty; push doubles the array when full.
 */
package unnamed;

public class ShortStack {

    public short[] elements;
    public int top;

    public ShortStack(int size) {
        // size must be positive: grow doubles the length, and doubling zero stays zero.
        top = -1;
        elements = new short[size];
    }

    public short pop() {
        // No empty check: on an empty stack the index -1 throws ArrayIndexOutOfBoundsException.
        return elements[top--];
    }

    public void push(short e) {
        if (elements.length == top + 1) {
            grow();
        }
        elements[++top] = e;
    }

    public void clear() {
        // Old values stay in the array and still show in toString.
        top = -1;
    }

    public final void grow() {
        short[] vector2 = new short[2 * elements.length];
        System.arraycopy(elements, 0, vector2, 0, elements.length);
        elements = vector2;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("<ShortStack vector:[");
        for (int i = 0; i < elements.length; i++) {
            if (i != 0) {
                buff.append(" ");
            }

            if (i == top) {
                buff.append(">>");
            }

            buff.append(elements[i]);

            if (i == top) {
                buff.append("<<");
            }
        }
        buff.append("]>");
        return buff.toString();
    }
}
