/*
 * Binds one keyword-reply row: its keywords appear as tags in tagLayout through KeywordAdapter,
 * and its content appears as an image, as text, or not at all. setData wires three buttons: add a
 * keyword, edit the content, and delete the reply. Each change to the keywords saves the whole
 * reply through keywordService.addKeywordReply, behind a loading dialog that the callback
 * dismisses. Results from the content editor come back over EventBus to ReplySubscribeCallback,
 * which saves the reply and redraws this cell. currentReply is the state shared with the adapter's
 * tag-removal clicks.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.image.CommonImageView;
import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.listview.BaseListCell;
import com.baijiahulian.common.views.dialog.TXDialog;
import com.baijiahulian.tianxiao.crm.sdk.R;
import com.baijiahulian.tianxiao.crm.sdk.constants.TXCrmModelConst;
import com.baijiahulian.tianxiao.crm.sdk.model.TXKeyWordReplyListModel;
import com.baijiahulian.tianxiao.crm.sdk.model.TXWeixinSaveKeywordModel;
import com.baijiahulian.tianxiao.crm.sdk.ui.weixin.TXWeixinContentActivity;
import com.baijiahulian.tianxiao.views.tag.TXTagSetLayout;

import java.util.ArrayList;
import java.util.UUID;

public class ReplyKeywordCell implements BaseListCell<TXKeyWordReplyListModel.KeyWordReply> {

  public interface RefreshListener {
    void onRefresh();
  }

  public CommonImageView contentImage;
  public TextView contentText;
  public TextView addKeyView;
  public TextView addContentView;
  public TXTagSetLayout tagLayout;
  /**
   * Created once per cell and refilled on each setData, so it always mirrors the reply currently
   * shown.
   */
  public KeywordAdapter keywordAdapter = new KeywordAdapter();
  public MenuManager keywordService;
  /**
   * Set by setData. Tag removal in KeywordAdapter writes into this reply, so it must be the reply
   * on screen.
   */
  public TXKeyWordReplyListModel.KeyWordReply currentReply;
  public ImageView deleteButton;
  public FragmentActivity activity;
  public RefreshListener refreshListener;
  public CampusContext txContext;

  /**
   * The passed activity serves both as the host activity and as txContext. keywordService comes
   * from the student manager in PresenterFactory.
   */
  public ReplyKeywordCell(BaseTitleActivity activity, RefreshListener refreshListener) {
    this.activity = activity;
    this.refreshListener = refreshListener;
    activity.getTxContext();
    txContext = activity;
    keywordService = PresenterFactory.getInstance(activity).getStudentManager();
  }

  @Override
  public int getCellResource() {
    return R.layout.tx_item_reply_keyword;
  }

  @Override
  public void initialChildViews(View cell) {
    deleteButton = (ImageView) cell.findViewById(R.id.reply_keywordCard_del);
    addKeyView = (TextView) cell.findViewById(R.id.reply_keywordCard_addKey);
    addContentView = (TextView) cell.findViewById(R.id.reply_keywordCard_addContent);
    contentText = (TextView) cell.findViewById(R.id.reply_keywordCard_content_text);
    contentImage = (CommonImageView) cell.findViewById(R.id.reply_keywordCard_content_img);
    tagLayout = (TXTagSetLayout) cell.findViewById(R.id.reply_keywordCard_taggroup);
  }

  public final void openContentEditor(final TXKeyWordReplyListModel.KeyWordReply reply) {
    // A random id ties the result of the content editor back to this reply through EventBus.
    String callbackId = UUID.randomUUID().toString();
    // The callback is registered before the editor launches, so a listener is in place under this
    // id when the editor posts its result.
    EventBus.getInstance().register(callbackId, new ReplySubscribeCallback(this, reply));
    TXWeixinContentActivity.launch(txContext, callbackId, true, null);
  }

  public final void showAddKeywordDialog(final TXKeyWordReplyListModel.KeyWordReply reply) {
    // At most 10 keywords are allowed, and a null list counts as 0. With 10 already present, only
    // a toast is shown and no dialog opens.
    if ((reply.keywords == null ? 0 : reply.keywords.size()) >= 10) {
      ToastUtil.showShortText(activity, activity.getResources().getString(R.string.weixin_reply_keyword_max_count));
      return;
    }
    KeywordInputDialog.show(activity, activity.getString(R.string.weixin_reply_keywordInput_title), new KeywordInputDialog.OnConfirmListener() {
      @Override
      public void onConfirm(String content, final TXDialog dialog) {

        // Input longer than 30 characters shows a toast. The method returns before dismiss, so the
        // dialog stays open; for example, a 31-character keyword is refused.
        if (content.length() > 30) {
          ToastUtil.showShortText(activity, activity.getResources().getString(R.string.weixin_reply_keyword_maxContent_count));
          return;
        }
        final TXKeyWordReplyListModel.Keyword keyword = new TXKeyWordReplyListModel.Keyword();
        keyword.keyword = content;
        // A new keyword starts as not an exact match (0). ReplySubscribeCallback can later set it
        // to 1.
        keyword.isExactMatch = 0;
        // The keyword goes into both the reply's list and the adapter's own list, because the two
        // are separate lists.
        reply.keywords.add(keyword);


        dialog.dismiss();

        keywordAdapter.addKeyword(keyword);

        // Resetting the adapter and then notifying redraws the tag group with the new keyword
        // included.
        tagLayout.setAdapter(keywordAdapter);
        keywordAdapter.notifyDataSetChanged();

        LoadingDialogs.show(activity,
            activity.getResources().getString(R.string.add_consult_progress_title));

        // The whole reply, new keyword included, is sent. The local keyword stays in place
        // whatever the result, and a nonzero code goes to handleError.
        keywordService.addKeywordReply(activity, reply, new ServiceDataRequester.ModelCallback<TXWeixinSaveKeywordModel>() {
          @Override
          public void onModelResult(RequestResult rt,
                                    TXWeixinSaveKeywordModel txWeixinSaveKeywordModel,
                                    Object extra) {
            LoadingDialogs.dismiss();
            if (rt.code != 0) {
              rt.handleError();
            }
          }
        }, null);
      }
    });
  }

  /**
   * Asks for confirmation first. Cancel only closes the dialog. Confirm closes it, shows loading
   * and deletes by id.
   */
  public final void confirmDeleteReply(final long replyId) {
    ConfirmDialog.show(activity, null, activity.getString(R.string.conform_dialog_title),
        activity.getString(R.string.tx_cancel),
        new ConfirmDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(ConfirmDialog dialog) {
            dialog.close();
          }
        },
        activity.getString(R.string.tx_confirm),
        new ConfirmDialog.ButtonClickListener() {
          @Override
          public void onButtonClick(ConfirmDialog dialog) {
            dialog.close();
            LoadingDialogs.show(activity,
                activity.getResources().getString(R.string.add_consult_progress_title));
            keywordService.deleteKeywordReply(activity, replyId, new ServiceDataRequester
                .DataCallback() {
              @Override
              public void onDataBack(RequestResult rt, Object extra) {
                LoadingDialogs.dismiss();
                // On success the row is not removed here; the listener, if one is set, reloads the
                // list.
                if (rt.code == 0) {
                  if (refreshListener != null) {
                    refreshListener.onRefresh();
                  }
                } else {
                  rt.handleError();
                }
              }
            }, null);
          }
        });
  }

  @Override
  public void setData(final TXKeyWordReplyListModel.KeyWordReply reply, int position) {
    currentReply = reply;
    tagLayout.removeAllViews();
    keywordAdapter.clearKeywords();
    for (TXKeyWordReplyListModel.Keyword keyword : reply.keywords) {
      keywordAdapter.addKeyword(keyword);
    }
    tagLayout.setAdapter(keywordAdapter);
    keywordAdapter.notifyDataSetChanged();
    // The media type picks the view: Image shows only the picture, None hides both and clears the
    // text, and any other type shows the note as text.
    if (reply.mediaType == TXCrmModelConst.MediaType.Image) {
      contentText.setVisibility(View.GONE);
      contentImage.setVisibility(View.VISIBLE);
      ImageLoader.displayImage(reply.url, contentImage,
          null);
    } else if (reply.mediaType == TXCrmModelConst.MediaType.None) {
      contentText.setVisibility(View.GONE);
      contentImage.setVisibility(View.GONE);
      contentText.setText(null);
    } else {
      contentText.setVisibility(View.VISIBLE);
      contentImage.setVisibility(View.GONE);
      contentText.setText(reply.note);
    }
    // The listeners are recreated on each bind, so every click acts on the reply bound at that
    // moment.
    addKeyView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showAddKeywordDialog(reply);
      }
    });

    addContentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openContentEditor(reply);
      }
    });
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmDeleteReply(reply.id);
      }
    });
  }

  /**
   * Supplies tag views for tagLayout from its own keyword list, which setData refills and tag
   * clicks shrink.
   */
  public class KeywordAdapter extends BaseAdapter {

    public ArrayList<TXKeyWordReplyListModel.Keyword> keywords = new ArrayList<>();

    public void addKeyword(TXKeyWordReplyListModel.Keyword keyword) {
      keywords.add(keyword);
    }

    public void clearKeywords() {
      keywords.clear();
    }

    @Override
    public int getCount() {
      return keywords.size();
    }

    @Override
    public Object getItem(int position) {
      return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The id is simply the position.
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A fresh view is inflated on every call and convertView is not reused.
      View view = LayoutInflater.from(activity)
          .inflate(R.layout.addtag_text, parent, false);
      TextView textView = (TextView) view.findViewById(R.id.txc_addtag_text);
      // Tapping a tag removes that keyword and saves the reply.
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position captured at bind time is used. For example, with tags [a, b, c], tapping
          // b at position 1 leaves [a, c], and that list is saved.
          keywords.remove(position);
          notifyDataSetChanged();
          // copy so the reply does not share the adapter's list, which is cleared on rebind
          currentReply.keywords = new ArrayList<>(keywords);
          LoadingDialogs.show(activity,
              activity.getResources().getString(R.string.add_consult_progress_title));
          // The whole reply is saved again, now without the removed keyword. A failure only goes
          // to handleError.
          keywordService.addKeywordReply(activity, currentReply, new ServiceDataRequester.ModelCallback<TXWeixinSaveKeywordModel>() {
            @Override
            public void onModelResult(RequestResult rt,
                                      TXWeixinSaveKeywordModel txWeixinSaveKeywordModel,
                                      Object extra) {
              LoadingDialogs.dismiss();
              if (rt.code != 0) {
                rt.handleError();
              }
            }
          }, null);
        }
      });
      textView.setText(keywords.get(position).keyword);
      return view;
    }
  }
}
