/*
 * List cell for one recruit-student row inside a swipe layout. initialChildViews finds the row's
 * views and must run before setData, which uses them. setData loads the avatar and name and sets
 * three click handlers. Their behavior depends on type: types 1 and 2 act on the lead's userId
 * directly. Type 3 calls openAction, which asks the presenter whether the user is an enrolled
 * student before opening the student detail, comment or call screen with the returned student id.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXIsExistStuModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXRecruitStudentListModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.comment.TXCAddEditCommentActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.lead.detail.TXCLeadDetailActivity;
import com.baijiahulian.tianxiao.crm.sdk.ui.roster.TXStudentInfoActivity;
import com.baijiahulian.tianxiao.views.TXRoundImageView;
import com.daimajia.swipe.SwipeLayout;

import java.util.UUID;

public class RecruitStudentCell implements TypedListCell<TXRecruitStudentListModel.Data> {

    /**
     * The campus context used to get the presenter and passed to every screen these handlers
     * start.
     */
    public CampusContext host;
    public Context context;
    /**
     * Chooses the click behavior. Any value other than 1, 2 or 3 makes all three views do nothing
     * when clicked.
     */
    public int type = -1;

    public View contentView;
    public TXRoundImageView avatarView;
    public TextView nameView;
    public TextView commentView;
    public TextView callView;

    /**
     * Set once in the constructor from the campus factory. openAction does nothing while it is
     * null.
     */
    public CrmConsultApi presenter;
    /**
     * Tells openAction which screen to open once the student lookup succeeds.
     */
    public enum ClickAction {
        DETAIL,
        COMMENT,
        CALL
    }


    public RecruitStudentCell(Context context, CampusContext campus, int type) {
        this.context = context;
        this.type = type;
        this.host = campus;
        presenter = PresenterFactory.getInstance(campus).getClassManager();
    }

    @Override
    public int getLayoutId() {
        return R.id.tx_recruit_student_swipelayout;
    }

    @Override
    public void setData(final TXRecruitStudentListModel.Data model, int pos) {
        // types 1 and 2 act on the lead directly; type 3 first looks up the enrolled student
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1 || type == 2) {
                    TXCLeadDetailActivity.start(host, model.userId);
                } else if (type == 3) {
                    openAction(model, ClickAction.DETAIL);
                }
            }
        });
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1 || type == 2) {
                    // A new random UUID is made on each click and passed to the comment screen.
                    String uuid = UUID.randomUUID().toString();
                    TXCAddEditCommentActivity.start(host, model.userId, model.avatarUrl,
                            model.name, null, uuid, TXCrmModelConst.StudentType.CONSULT, false);
                } else if (type == 3) {
                    openAction(model, ClickAction.COMMENT);
                }
            }
        });
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1 || type == 2) {
                    // -1L fills the student id argument, since this path never looks up a student.
                    // The context must be a FragmentActivity, or the cast fails.
                    ClueCallHelper.showCallOptions((FragmentActivity) context, host,
                            model.userId, -1L, model.name, model.mobile, null);
                } else if (type == 3) {
                    openAction(model, ClickAction.CALL);
                }
            }
        });

        ImageLoader.displayImage(model.avatarUrl, avatarView, ImageHelper.createStudentHeadOptions());

        // A null or empty name shows blank text, so a reused row view does not keep an earlier
        // name.
        if (!TextUtils.isEmpty(model.name)) {
            nameView.setText(model.name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Sends an asynchronous existence check for the model's userId, tagged with this cell. The
     * callback then opens the screen chosen by action.
     */
    public final void openAction(final TXRecruitStudentListModel.Data model, final ClickAction action) {
        if (null != presenter) {
            presenter.isExistStu(this, model.userId, new ServiceDataRequester.ModelCallback<TXIsExistStuModel>() {
                @Override
                public void onModelResult(RequestResult response, TXIsExistStuModel result, Object obj) {
                    // The callback may arrive later, so it stops if the context has been cleared.
                    if (context == null) {
                        return;
                    }
                    // Code 0 means success. A student id of zero or less is still rejected with a
                    // toast.
                    if (response.code == 0L) {
                        if (result.studentId > 0) {
                            if (action == ClickAction.DETAIL) {
                                TXStudentInfoActivity.start(host, result.studentId);
                            } else if (action == ClickAction.COMMENT) {
                                String uuid = UUID.randomUUID().toString();
                                TXCAddEditCommentActivity.start(host, result.studentId, model.avatarUrl,
                                        model.name, null, uuid, TXCrmModelConst.StudentType.ROSTER, false);
                            } else if (action == ClickAction.CALL) {
                                // The call options receive both the lead's userId and the found
                                // student id.
                                ClueCallHelper.showCallOptions((FragmentActivity) context, host,
                                        model.userId, result.studentId, model.name, model.mobile, null);
                            }
                        } else {
                            ToastUtil.showShortText(context, context.getString(R.string.enrollment_list_student_id_illegal));
                        }
                    } else {
                        // Any nonzero response code is left to the result's own error handling.
                        response.handleError();
                    }
                }
            }, null);
        }
    }

    @Override
    public int getCellResource() {
        return R.layout.tx_layout_recruit_student_list_slide_item;
    }

    @Override
    public void initialChildViews(View view) {
        // Must run before setData, which dereferences every view found here.
        contentView = view.findViewById(R.id.tx_recruit_student_content);

        // The root view passed in must be a SwipeLayout, or this cast throws ClassCastException.
        SwipeLayout slideLayout = (SwipeLayout) view;
        avatarView = (TXRoundImageView) view.findViewById(R.id.tx_recruit_student_list_icon);
        nameView = (TextView) view.findViewById(R.id.tx_recruit_student_list_name);
        commentView = (TextView) view.findViewById(R.id.tx_recruit_student_add_comment);
        callView = (TextView) view.findViewById(R.id.tx_recruit_student_call);
    }


}
