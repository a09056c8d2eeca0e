/*
 * Shows group SMS search results, students and classes, in a fragment that acts as its host's
 * search listener. onSearch stores the keyword, calls loadReceivers and hides the keyboard; the
 * request callback either renders results or shows the server message in an empty view inflated
 * lazily from a view stub. renderReceivers fills two linear containers, each with a title row, at
 * most four item rows and a "more" row that opens a full search screen with the same keyword.
 * Tapping an item hands its model to GroupSmsManager, with type 1 for students or 2 for classes,
 * then finishes the activity with RESULT_OK.
 */
package unnamed;

import android.databinding.DataBindingUtil;

import android.databinding.ViewStubProxy;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.utils.InputMethodUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMGroupSmsReceiverResultModel;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMSearchClassActivity;
import com.baijiahulian.tianxiao.marketing.sdk.ui.groupsms.TXMSearchStudentActivity;

import java.util.List;

public class GroupSmsSearchAllReceiversFragment extends TxBaseFragment implements AbsSearchActivity.SearchListener {

    /**
     * Set in onCreateView; every render and load method reads it, so none may run before the view
     * exists.
     */
    public StudentsBindingBase binding;
    /**
     * Set together with emptyView on the first stub inflation, and shared by the empty-result and
     * error paths.
     */
    public TextView emptyNoteText;
    public View emptyView;
    /**
     * Last submitted search text; the "more" rows read it when tapped, so they open with whatever
     * was last searched.
     */
    public String keyword;
    /**
     * Fetched lazily on the first load and reused for later searches.
     */
    public GroupSmsApi receiverSearcher;

    public static GroupSmsSearchAllReceiversFragment newInstance(CampusContext campusContext) {
        GroupSmsSearchAllReceiversFragment fragment = new GroupSmsSearchAllReceiversFragment();
        Bundle args = new Bundle();
        // The campus context goes into the arguments bundle, which must be set before the fragment
        // is attached.
        CampusUtils.putCampusToBundle(args, campusContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from item click listeners after a receiver is selected; assumes the fragment is still
     * attached to its activity.
     */
    public final void setOkResultAndFinish() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public final void renderReceivers(TXMGroupSmsReceiverResultModel model) {
        // A null list counts as zero, so a response missing either list renders the same as one
        // with an empty list.
        int studentsSize = model.studentList == null ? 0 : model.studentList.size();
        int classSize = model.classList == null ? 0 : model.classList.size();
        // Example: 0 students and 0 classes clears both containers and shows the "no student, no
        // class" text in the empty view.
        if (studentsSize + classSize == 0) {
            // show empty
            binding.llStudents.removeAllViews();
            binding.llClass.removeAllViews();
            ViewStubProxy stubHolder = binding.vbError;
            // The stub inflates only once; later empty results reuse the cached emptyView and
            // emptyNoteText and just make the view visible again.
            if (!stubHolder.isInflated()) {
                emptyView = stubHolder.getViewStub().inflate();
                emptyNoteText = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
            } else
                emptyView.setVisibility(View.VISIBLE);
            emptyNoteText.setText(R.string.txm_search_no_student_no_class);
        } else {
            // When only one kind has results, the other container is cleared so rows from an
            // earlier search do not linger. Example: 3 students and 0 classes clears llClass and
            // renders the 3 student rows.
            if (studentsSize == 0) {
                binding.llStudents.removeAllViews();
                renderClassList(model.classList);
            } else if (classSize == 0) {
                binding.llClass.removeAllViews();
                renderStudentList(model.studentList);
            } else {
                renderStudentList(model.studentList);
                renderClassList(model.classList);
            }
        }
    }

    public final void renderStudentList(List<TXMGroupSmsReceiverModel> studentList) {
        binding.llStudents.removeAllViews();
        binding.llStudents.addView(createTitleView(1));
        // Example: 6 students gives the title, rows for i = 0..3, then at i = 4 a "more" row and a
        // stop. Exactly 4 students gives no "more" row.
        for (int i = 0; i < studentList.size(); i++) {
            if (i >= 4) {
                // more
                binding.llStudents.addView(createMoreItemView(1));
                break;
            }
            binding.llStudents.addView(createStudentItemView(studentList.get(i), i));
        }
    }

    public final void renderClassList(List<TXMGroupSmsReceiverModel> classList) {
        binding.llClass.removeAllViews();
        binding.llClass.addView(createTitleView(2));
        for (int i = 0; i < classList.size(); i++) {
            if (i >= 4) {
                // more
                binding.llClass.addView(createMoreItemView(2));
                break;
            }
            binding.llClass.addView(createClassItemView(classList.get(i), i));
        }
    }

    public final View createClassItemView(final TXMGroupSmsReceiverModel model, int index) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_group_sms_class, null);
        final View line = itemView.findViewById(R.id.line);
        TextView nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        TextView countTv = (TextView) itemView.findViewById(R.id.tv_count);

        // The first row sits right under the title, so its divider is hidden; every later row
        // shows one.
        if (index == 0) line.setVisibility(View.GONE);
        else line.setVisibility(View.VISIBLE);
        nameTv.setText(model.name);
        // The count comes from totalCount, filled into a format string taken from resources.
        countTv.setText(String.format(countTv.getContext().getString(R.string.txm_group_count_x_person), model.totalCount));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 marks a class selection; the student row passes 1.
                GroupSmsManager.getInstance(GroupSmsSearchAllReceiversFragment.this).selectReceiver(model, 2);
                setOkResultAndFinish();
            }
        });

        return itemView;
    }

    public final View createStudentItemView(final TXMGroupSmsReceiverModel model, int index) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_group_sms_student, null);
        final View line = itemView.findViewById(R.id.line);
        CommonImageView avatarIv = (CommonImageView) itemView.findViewById(R.id.iv_avatar);
        TextView nameTv = (TextView) itemView.findViewById(R.id.tv_name);

        if (index == 0) line.setVisibility(View.GONE);
        else line.setVisibility(View.VISIBLE);

        ImageLoader.displayImage(model.avatarUrl, avatarIv, ImageHelper.createStudentHeadOptions());
        nameTv.setText(model.name);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupSmsManager.getInstance(GroupSmsSearchAllReceiversFragment.this).selectReceiver(model, 1);
                setOkResultAndFinish();
            }
        });

        return itemView;
    }

    public final View createTitleView(int receiverType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_group_sms_title, null);
        TextView titleTv = (TextView) itemView.findViewById(R.id.tv_title);

        // Only 1 selects the student title; any other value gets the class title.
        if (receiverType == 1)
            titleTv.setText(getString(R.string.txm_student));
        else
            titleTv.setText(getString(R.string.txm_class));

        return itemView;
    }

    public final View createMoreItemView(int receiverType) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.txm_item_group_sms_search_more, null);
        TextView titleTv = (TextView) itemView.findViewById(R.id.tv_title);
        // As in createTitleView, 1 means students and anything else means classes. Each branch
        // starts its own search screen with this fragment, a request code (1001 for students, 1002
        // for classes) and the current keyword.
        if (receiverType == 1) {
            titleTv.setText(getString(R.string.txm_search_more_student));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXMSearchStudentActivity.start(getActivity(), GroupSmsSearchAllReceiversFragment.this, 1001, keyword);
                }
            });
        } else {
            titleTv.setText(getString(R.string.txm_search_more_class));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TXMSearchClassActivity.start(getActivity(), GroupSmsSearchAllReceiversFragment.this, 1002, keyword);
                }
            });
        }

        return itemView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding creation is delegated to DataBindingUtil.inflate and the result is cast to StudentsBindingBase.
        binding = (StudentsBindingBase) DataBindingUtil.inflate(inflater, R.layout.txm_fragment_group_sms_search_all_receivers, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored before loading because the request and the "more" rows both read
        // the field.
        this.keyword = keyword;
        loadReceivers();
        InputMethodUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onSearchTextChanged(String text) {

    }

    public final void loadReceivers() {
        if (receiverSearcher == null)
            receiverSearcher = DataManager.getInstance(this).getGroupSmsApi();

        receiverSearcher.queryFirstReceivers(this, keyword, new ServiceDataRequester.ModelCallback<TXMGroupSmsReceiverResultModel>() {
            @Override
            public void onModelResult(RequestResult response, TXMGroupSmsReceiverResultModel model, Object tag) {
                // A response that arrives after the fragment is no longer active is dropped
                // without touching any view.
                if (!isActive()) return;
                ViewStubProxy stubHolder = binding.vbError;
                // Code 0 is success. The empty view is hidden only if the stub was already
                // inflated, because emptyView stays null until then.
                if (response.code == 0) {
                    if (stubHolder.isInflated())
                        emptyView.setVisibility(View.GONE);
                    renderReceivers(model);
                } else {
                    // Any other code reuses the same empty view and shows the response message in
                    // place of results; earlier result rows stay in place.
                    if (!stubHolder.isInflated()) {
                        emptyView = stubHolder.getViewStub().inflate();
                        emptyNoteText = (TextView) emptyView.findViewById(R.id.layout_listview_empty_note_tv);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    emptyNoteText.setText(response.message);
                }
            }
        });
    }
}
