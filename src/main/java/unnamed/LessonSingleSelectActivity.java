/*
 * Base activity for screens that pick one item. onCreate first runs the base setup, then reads
 * course_id, lesson_ids, set_lesson_ids and lesson_ids_length from the intent when one is present.
 * It then calls the subclass's initContent. isParamsValid sets the shared
 * txe_activity_single_select layout.
 */
package unnamed;

import android.os.Bundle;

import com.baijiahulian.tianxiao.erp.sdk.R;

import java.util.Set;

/**
 * Base for single-select screens. Subclasses do their setup in initContent, which onCreate
 * calls after reading the intent.
 */
public abstract class LessonSingleSelectActivity<T> extends BaseTitleActivity {

    @Override
    public boolean isParamsValid() {
        setContentView(R.layout.txe_activity_single_select);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is set up before the intent is read or initContent runs.
        super.onCreate(savedInstanceState);

        long mCourseId = 0;
        String mLessonId;
        Set<String> mLessonIds = null;
        int length = 0;
        // Without an intent the defaults remain: course id 0, length 0, no lesson id set.
        if (getIntent() != null) {
            mCourseId = getIntent().getLongExtra("course_id", 0);
            mLessonId = getIntent().getStringExtra("lesson_ids");
            // Only the Set type is checked at run time. An extra of another type throws
            // ClassCastException, and a missing extra gives null.
            mLessonIds = (Set<String>)getIntent().getSerializableExtra("set_lesson_ids");
            length = getIntent().getIntExtra("lesson_ids_length", 0);
        }
        // Runs last, so the base setup and content view are in place before subclass code.
        initContent();

    }




    public abstract void initContent(); // 在onCreate末尾调用，可在此执行业务代码

}
