/*
 * Adapts a course-student filter entry to the drop-down filter menu. The same id serves as both
 * the identifier and the type. The tab shows the bare title, while the list title adds a count
 * only when count is zero or more.
 */
package com.baijiahulian.tianxiao.erp.sdk.model;

import com.baijiahulian.tianxiao.views.dropDownMenu.TXFilterDataModel;

import java.util.Locale;

public class TXECourseStudentListFilterModel extends TXFilterDataModel {
    public int id;
    public String title;
    public int count = -1;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        // With title "Math" and count 3 this returns "Math(3)". The default count of -1 leaves
        // just "Math". Locale.US keeps the digits in ASCII form whatever the device locale is.
        return count < 0 ? title : String.format(Locale.US, "%s(%d)", title, count);
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getType() {
        return id;
    }
}
