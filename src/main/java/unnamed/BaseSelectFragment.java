/*
 * Reads course_id, set_lesson_ids and lesson_ids_length from its arguments when initData runs, and
 * leaves the loading of rows to the subclass's loadData on each refresh.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

/**
 * List of a select screen (room, teacher): reads the course and the lessons the choice applies to
 * from its arguments, and loads its rows through loadData on every refresh.
 */
public abstract class BaseSelectFragment<T> extends BaseListFragment<T> {

    public long courseId;
    public Set<Long> lessonIds;
    public int lessonIdsLength;

    public void initArguments() {
        Bundle args = getArguments();
        if (args != null) {
            courseId = args.getLong("course_id");
            // A stored value that is not a Set throws ClassCastException here.
            lessonIds = (Set<Long>) args.getSerializable("set_lesson_ids");
            lessonIdsLength = args.getInt("lesson_ids_length");
        }
    }

    @Override
    public void initData() {
        // The parent's setup runs first, then the arguments are read.
        super.initData();
        initArguments();
    }

    public abstract void loadData();

    @Override
    public void onRefresh() {
        loadData();
    }
}
