/*
 * Gson-mapped extra fields of a card message, with a helper that joins the teacher name and the
 * price into one text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Extra fields of a course card message (ImMessage type 4): price, teacher and course type.
 */
public class MessagePayload {

    @SerializedName("price")
    public String price;

    @SerializedName("teacherName")
    public String teacherName;

    @SerializedName("courseType")
    public int courseType;

    public MessagePayload(String price, String teacherName, int courseType) {
        this.price = price;
        this.teacherName = teacherName;
        this.courseType = courseType;
    }

    /** The card's extra text for search: teacher and price. */
    public String getDescription() {
        // A null field prints as "null"; for example, teacherName null and price "99" give "null
        // 99".
        return teacherName + " " + price;
    }
}
