/*
 * Lets the user pick one sign-in student by searching. The activity supplies the search hint and a
 * fixed page-title string and hosts SearchFragment, which does the work. SearchFragment fetches
 * the SignRequests service in initData and answers each onSearch by filtering the service's roster
 * locally. On a row tap it returns the chosen student to the caller with RESULT_OK and closes the
 * activity.
 */
package com.baijiahulian.tianxiao.erp.sdk.ui.signin;

import unnamed.RequestHandle;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baijiahulian.tianxiao.erp.sdk.R;
import com.baijiahulian.tianxiao.erp.sdk.model.TXESignStudentModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSearchListFragment;
import unnamed.BaseSearchFragment;
import unnamed.CampusComponents;
import unnamed.CampusContext;
import unnamed.CampusUtils;
import unnamed.CellHolder;
import unnamed.SignRequests;
import unnamed.SignStudentSearchCell;

public class TXESignStudentSearchActivity extends BaseSearchFragment {

    /**
     * The caller receives the chosen TXESignStudentModel under "intent.out.student" in
     * onActivityResult, together with this requestCode.
     */
    public static void launch(Activity activity, int requestCode, CampusContext campus) {
        Intent intent = new Intent(activity, TXESignStudentSearchActivity.class);
        CampusUtils.putCampusToIntent(intent, campus);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public BaseSearchListFragment createListFragment() {
        // The activity itself is passed as the CampusContext that the fragment stores in its
        // arguments.
        return SearchFragment.newInstance(this);
    }

    @Override
    public String getSearchHint() {
        return getString(R.string.txe_sign_student_search_hint);
    }

    @Override
    public String getPageTitle() {
        return "txe.cache.sign.student.search.history.key.list.v2";
    }

    public static class SearchFragment extends BaseSearchListFragment<TXESignStudentModel> {

        /**
         * Cached roster, reloaded from dataManager only while null or empty. Unlike the list
         * activity, nothing is dropped by course or sign status.
         */
        public List<TXESignStudentModel> students;

        public SignRequests dataManager;

        public static SearchFragment newInstance(CampusContext campus) {
            SearchFragment fragment = new SearchFragment();
            Bundle bundle = new Bundle();
            CampusUtils.putCampusToBundle(bundle, campus);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getLayoutId() {
            return R.layout.txe_fragment_sign_student_search_list;
        }

        @Override
        public int getListViewId() {
            return R.id.txe_fragment_sign_student_search_lv;
        }

        @Override
        public void initData() {
            super.initData();
            // filterStudents needs this set before the first search.
            dataManager = CampusComponents.getInstance(this).getTeacherService();
        }

        @Override
        public RequestHandle onSearch(String keyword) {
            return filterStudents(keyword);
        }

        /**
         * Uses the same matching as TXESignStudentListActivity.filterStudents. A space splits the
         * keyword into a name-or-pinyin token and a mobile token, accepted in either order.
         * Without a space it tries name, then pinyin, then mobile for keywords of 3 or more
         * characters. Runs synchronously and returns null.
         */
        public final RequestHandle filterStudents(String keyword) {
            if (students == null || students.size() == 0) {
                students = dataManager.getSignStudents();
            }
            // An empty roster clears the list with null.
            if (students == null || students.size() == 0) {
                setListData(null);
                return null;
            }
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.trim();
                List<TXESignStudentModel> filteredStudents = new ArrayList<>();
                if (keyword.contains(" ")) {
                    String key2;
                    String[] tt = keyword.split(" ");
                    if (tt.length == 1) {
                        for (TXESignStudentModel studentModel : students) {
                            if (!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(keyword)) {
                                filteredStudents.add(studentModel);
                            } else if (!TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(keyword)) {
                                filteredStudents.add(studentModel);
                            } else if (keyword.length() >= 3 && !TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(keyword)) {
                                filteredStudents.add(studentModel);
                            }
                        }
                    } else {
                        // name and mobile may be given in either order
                        key2 = tt[0];
                        String key3 = tt[1];
                        for (TXESignStudentModel studentModel : students) {
                            if ((!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(key2) || !TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(key2))
                                    && (!TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(key3))) {
                                filteredStudents.add(studentModel);
                            } else if ((!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(key3) || !TextUtils.isEmpty(studentModel.pinyinName) && studentModel.pinyinName.contains(key3))
                                    && (!TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(key2))) {
                                filteredStudents.add(studentModel);
                            }
                        }
                    }
                } else {
                    for (TXESignStudentModel studentModel : students) {
                        if (!TextUtils.isEmpty(studentModel.name) && studentModel.name.contains(keyword)) {
                            filteredStudents.add(studentModel);
                        } else if (!(TextUtils.isEmpty(studentModel.pinyinName) || !studentModel.pinyinName.contains(keyword))) {
                            filteredStudents.add(studentModel);
                        } else if (keyword.length() >= 3 && !TextUtils.isEmpty(studentModel.mobile) && studentModel.mobile.contains(keyword)) {
                            filteredStudents.add(studentModel);
                        }
                    }
                }
                setListData(filteredStudents);
            } else {
                // An empty keyword lists every student.
                setListData(students);
            }
            return null;
        }

        @Override
        public RequestHandle loadMore(TXESignStudentModel last) {
            return null;
        }

        @Override
        public CellHolder<TXESignStudentModel> onCreateCell(int cellType) {
            return new SignStudentSearchCell(this);
        }

        @Override
        public void onItemClick(TXESignStudentModel data, View view) {
            super.onItemClick(data, view);
            // The tapped model is returned whole as a Serializable extra, and finishing the host
            // activity ends the search.
            Intent intent = new Intent();
            intent.putExtra("intent.out.student", data);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

}
