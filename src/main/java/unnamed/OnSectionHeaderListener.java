/*
 * Generic over the list's item type T. getSectionViewType is compared with each row's view type to
 * find where sections start.
 */
package unnamed;

import android.view.View;

/**
 * Drives the sticky section header of a TXListView: rows whose view type equals
 * getSectionViewType start a section, and the header shows the section of the first visible row.
 */
public interface OnSectionHeaderListener<T> {
    int getSectionViewType();

    /**
     * Called once with the view inflated from the list's section layout.
     */
    void onSectionViewCreated(View sectionView);

    void bindSection(T sectionItem);
}
