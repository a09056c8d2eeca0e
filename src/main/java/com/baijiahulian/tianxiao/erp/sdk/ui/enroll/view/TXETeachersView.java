/*
 * Shows teachers and tutors in one scrolling list with a floating section header. showTeachers
 * flattens both lists into items, putting a header row (isSection true) before each non-empty
 * group, and binds items to TeacherAdapter. A scroll listener keeps sectionText showing the
 * section of the first visible row and pushes it upward as the next header row reaches it. The
 * listener keeps its own state (currentPosition, headerHeight) and synchronizes on this view when
 * reading items.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.enroll.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.model.TXTeacherModel;
import com.baijiahulian.tianxiao.uikit.avatar.TXAvatarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.ImageHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TXETeachersView extends FrameLayout {
    /**
     * Null lists are rejected by the Kotlin parameter checks. Empty lists are allowed and simply
     * add no rows.
     */
    public final void showTeachers(final List<? extends TXTeacherModel> teachers, final List<? extends TXTeacherModel> tutors) {
        Intrinsics.checkNotNullParameter(teachers, "teachers");
        Intrinsics.checkNotNullParameter(tutors, "tutors");

        // One list, shared by the adapter and the scroll listener, which reads it by index.
        final List<TXSectionTeacherModel> items = new ArrayList<TXSectionTeacherModel>();
        final View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.tx_layout_teachers_menu, null);
        Intrinsics.checkNotNullExpressionValue(mContentView, "LayoutInflater.from(cont…yout_teachers_menu, null)");

        final View findViewById = mContentView.findViewById(R.id.fl_parent);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mContentView.findViewById(R.id.fl_parent)");
        final FrameLayout parent = (FrameLayout) findViewById;

        final View findViewById2 = mContentView.findViewById(R.id.rv_teachers);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "mContentView.findViewById(R.id.rv_teachers)");
        final RecyclerView rvTeachers = (RecyclerView) findViewById2;

        // The floating header is a separate view added to fl_parent rather than a list row, so it
        // stays in place while the rows scroll underneath.
        final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.txe_item_teacher_section, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont\u2026section, flParent, false)");
        parent.addView(inflate);

        final View findViewById3 = inflate.findViewById(R.id.tv_section);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "section.findViewById(R.id.tv_section)");
        final TextView sectionText = (TextView) findViewById3;
        // Example: 2 teachers and 1 tutor give items = [teaching header (id -1), teacher, teacher,
        // tutoring header (id -2), tutor], size 5. Every row carries its group's section string.
        if (!teachers.isEmpty()) {
            final TXSectionTeacherModel txSectionTeacherModel = new TXSectionTeacherModel();
            txSectionTeacherModel.name = this.getContext().getString(R.string.txe_teaching_teacher);
            txSectionTeacherModel.id = -1L;
            final String section = this.getContext().getString(R.string.txe_teaching_teacher);
            Intrinsics.checkNotNullExpressionValue(section, "context.getString(R.string.txe_teaching_teacher)");
            // The String overload sets the label; the boolean overload on the next line marks the
            // row as a header.
            txSectionTeacherModel.setSection(section);
            txSectionTeacherModel.setSection(true);
            items.add(txSectionTeacherModel);
            final String section2 = this.getContext().getString(R.string.txe_teaching_teacher);
            Intrinsics.checkNotNullExpressionValue(section2, "context.getString(R.string.txe_teaching_teacher)");
            items.addAll(TXSectionTeacherModel.Companion.createSectionTeachers(teachers, section2));
        }
        if (!tutors.isEmpty()) {
            final TXSectionTeacherModel txSectionTeacherModel2 = new TXSectionTeacherModel();
            txSectionTeacherModel2.name = this.getContext().getString(R.string.txe_tutoring_teacher);
            txSectionTeacherModel2.id = -2L;
            final String section3 = this.getContext().getString(R.string.txe_tutoring_teacher);
            Intrinsics.checkNotNullExpressionValue(section3, "context.getString(R.string.txe_tutoring_teacher)");
            txSectionTeacherModel2.setSection(section3);
            txSectionTeacherModel2.setSection(true);
            items.add(txSectionTeacherModel2);
            final String section4 = this.getContext().getString(R.string.txe_tutoring_teacher);
            Intrinsics.checkNotNullExpressionValue(section4, "context.getString(R.string.txe_tutoring_teacher)");
            items.addAll(TXSectionTeacherModel.Companion.createSectionTeachers(tutors, section4));
        }
        // Kept as a local so the scroll listener can map adapter positions to laid-out views.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        final TeacherAdapter adapter = new TeacherAdapter(items);
        rvTeachers.setAdapter(adapter);
        rvTeachers.setLayoutManager(linearLayoutManager);
        addView(mContentView);
        // Skipped when both lists are empty, since items then has no element 0.
        if (!items.isEmpty()) {
            sectionText.setText(items.get(0).getSection());
        }
        // Puts the floating header back at Y = 0 after the first layout.
        sectionText.getViewTreeObserver().addOnGlobalLayoutListener(new ResetYOnLayoutListener(sectionText));
        rvTeachers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Stays 0 until measureHeader reads a non-zero height from sectionText.
            private int headerHeight;
            // Adapter position of the first visible row as last seen by onScrolled; starts at 0.
            private int currentPosition;

            // Caches the header's height the first time it is non-zero. Before that, the push-up
            // offset in onScrolled uses 0.
            private final void measureHeader() {
                if (headerHeight == 0) {
                    headerHeight = sectionText.getHeight();
                }
            }

            // Position 0 is always a header row when items is non-empty, so the floating label is
            // hidden there rather than showing the same text twice. For any other in-range
            // position, Y is reset and the label shows that row's section.
            private final void showSectionAt(final int n) {
                if (n == 0) {
                    sectionText.setVisibility(View.INVISIBLE);
                }
                else {
                    sectionText.setY(0.0f);
                    synchronized (TXETeachersView.this) {
                        final int size = items.size();
                        if (n > 0) {
                            if (n < size) {
                                sectionText.setText(items.get(n).getSection());
                                if (!sectionText.isShown()) {
                                    sectionText.setVisibility(View.VISIBLE);
                                }
                                final Unit instance = Unit.INSTANCE;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, n, n2);
                // With no rows there is no section to show, so the label stays hidden.
                if (items.isEmpty()) {
                    sectionText.setVisibility(View.INVISIBLE);
                    return;
                }
                // Shows the label with the first row's section the first time it is found hidden
                // while the list is still at the top.
                if (!sectionText.isShown() && currentPosition == 0) {
                    synchronized (TXETeachersView.this) {
                        if (items.size() < 1) {
                            return;
                        }
                        sectionText.setText(items.get(currentPosition).getSection());
                        sectionText.setVisibility(View.VISIBLE);
                        final Unit instance = Unit.INSTANCE;
                    }
                }
                // Push-up effect: when the row after the first visible one is a header, the label
                // moves up by that header's overlap. Example: headerHeight 40 and next header top
                // 25 give Y = 25 - 40 = -15. Once the top is more than 40, Y returns to 0.
                if (adapter.isSectionAt(currentPosition + 1)) {
                    final View viewByPosition = linearLayoutManager.findViewByPosition(currentPosition + 1);
                    if (viewByPosition != null) {
                        if (viewByPosition.getTop() <= headerHeight) {
                            sectionText.setY((float)(viewByPosition.getTop() - headerHeight));
                        }
                        else {
                            sectionText.setY(0.0f);
                        }
                    }
                }
                // The label text changes only when a different row becomes first visible, not on
                // every scroll pixel.
                if (currentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    this.showSectionAt(currentPosition);
                }
                // Measured after the offset work, so the first scroll event still computes with
                // headerHeight 0.
                this.measureHeader();
            }

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, n);
                this.measureHeader();
            }
        });
    }

    public TXETeachersView(final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Teacher row that can also act as a header row. isSection chooses how the adapter draws it,
     * and section holds the group label. The label starts as "" so it is never null.
     */
    public static final class TXSectionTeacherModel extends TXTeacherModel
    {
        public static final Companion Companion = new Companion();
        public boolean isSection;
        public String section;

        public TXSectionTeacherModel() {
            this.section = "";
        }

        public final String getSection() {
            return this.section;
        }

        public final boolean isSection() {
            return this.isSection;
        }

        public final void setSection(final String section) {
            Intrinsics.checkNotNullParameter(section, "<set-?>");
            this.section = section;
        }

        public final void setSection(final boolean isSection) {
            this.isSection = isSection;
        }

        public static final class Companion
        {
            /**
             * Copies only id, name and avatarUrl into new rows tagged with the given section.
             * isSection stays false, so these rows draw as teachers. An empty input gives an empty
             * list.
             */
            public final List<TXSectionTeacherModel> createSectionTeachers(final List<? extends TXTeacherModel> teachers, final String section) {
                Intrinsics.checkNotNullParameter(teachers, "teachers");
                Intrinsics.checkNotNullParameter(section, "section");
                final ArrayList<TXSectionTeacherModel> list = new ArrayList<TXSectionTeacherModel>();
                final Iterable<? extends TXTeacherModel> iterable = teachers;
                final Collection<Boolean> collection = new ArrayList<Boolean>(CollectionUtil.collectionSizeOrDefault(iterable, 10));
                for (final TXTeacherModel txTeacherModel : iterable) {
                    final TXSectionTeacherModel sectionTeacher = new TXSectionTeacherModel();
                    sectionTeacher.id = txTeacherModel.id;
                    sectionTeacher.name = txTeacherModel.name;
                    sectionTeacher.avatarUrl = txTeacherModel.avatarUrl;
                    sectionTeacher.setSection(section);
                    collection.add(list.add(sectionTeacher));
                }
                return list;
            }
            public Companion() {
            }

        }
    }

    /**
     * Uses one view type for all rows. Each bind switches child visibility between header layout
     * and teacher layout.
     */
    public static final class TeacherAdapter extends RecyclerView.Adapter<TeacherViewHolder>
    {
        public final List<TXSectionTeacherModel> sections;

        @Override
        public int getItemCount() {
            return this.sections.size();
        }

        /**
         * n must be within 0 to size - 1, because List.get throws for any other index.
         */
        public final boolean isSectionAt(final int n) {
            return this.sections.get(n).isSection();
        }

        @Override
        public void onBindViewHolder(final TeacherViewHolder teacherViewHolder, final int n) {
            Intrinsics.checkNotNullParameter(teacherViewHolder, "holder");
            final TXSectionTeacherModel item = this.sections.get(n);
            // Holders are recycled between header and teacher rows, so both branches set all four
            // visibilities on every bind.
            if (item.isSection()) {
                teacherViewHolder.getAvatarView().setVisibility(View.GONE);
                teacherViewHolder.getNameView().setVisibility(View.GONE);
                teacherViewHolder.getDivider().setVisibility(View.VISIBLE);
                teacherViewHolder.getSectionView().setVisibility(View.VISIBLE);
                teacherViewHolder.getSectionView().setText(item.getSection());
            }
            else {
                teacherViewHolder.getAvatarView().setVisibility(View.VISIBLE);
                teacherViewHolder.getNameView().setVisibility(View.VISIBLE);
                teacherViewHolder.getDivider().setVisibility(View.GONE);
                teacherViewHolder.getSectionView().setVisibility(View.GONE);
                teacherViewHolder.getNameView().setText(item.name);
                ImageLoader.displayImage(item.avatarUrl, teacherViewHolder.getAvatarView(), ImageHelper.createAvatarOptions());
            }
        }

        @Override
        public TeacherViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.txe_item_teacher, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026m_teacher, parent, false)");
            return new TeacherViewHolder(inflate);
        }

        public TeacherAdapter(final List<TXSectionTeacherModel> list) {
            super();
            Intrinsics.checkNotNullParameter(list, "teacherList");
            // Stores the caller's list itself, the same items instance the scroll listener reads,
            // so both always see the same rows.
            sections = (List<TXSectionTeacherModel>)list;
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static final class TeacherViewHolder extends RecyclerView.ViewHolder
    {
        public final TXAvatarView avatarView;
        public final View dividerView;
        public final TextView nameView;
        public final TextView sectionView;

        public final View getDivider() {
            return this.dividerView;
        }

        public final TXAvatarView getAvatarView() {
            return this.avatarView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getSectionView() {
            return this.sectionView;
        }

        public TeacherViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            final View findViewById = view.findViewById(R.id.tv_teacher_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_teacher_name)");
            nameView = (TextView)findViewById;
            final View findViewById2 = view.findViewById(R.id.iv_teacher_avatar);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_teacher_avatar)");
            avatarView = (TXAvatarView)findViewById2;
            final View findViewById3 = view.findViewById(R.id.tv_section);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_section)");
            sectionView = (TextView)findViewById3;
            final View findViewById4 = view.findViewById(R.id.divider);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.divider)");
            dividerView = findViewById4;
        }
    }
}
