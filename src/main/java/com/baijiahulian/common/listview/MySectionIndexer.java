package com.baijiahulian.common.listview;

import android.widget.SectionIndexer;

/**
 * Section index of an AbsListView (for example initials), as the platform's SectionIndexer.
 */
public interface MySectionIndexer extends SectionIndexer {
}
