/*
 * Drives a RecyclerView message home screen as a fixed header followed by a record section. Rows 0
 * to 4 are the banner, a notification row, the draft title, one draft slot and the today-record
 * title; from row 5 on come either the records or a single placeholder. Callers feed data through
 * setBanner, setDraft, setRecords and showRecordLoading, which update state flags and notify the
 * changed rows; getItemViewType turns those flags into view types, onCreateViewHolder picks a
 * holder and layout per type, and onBindViewHolder fills the rows that carry data. Listeners go to
 * holders at creation or are invoked from click handlers set during binding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.common.image.ImageLoader;
import com.baijiahulian.common.image.ImageOptions;
import com.baijiahulian.common.utils.DisplayUtils;
import com.baijiahulian.tianxiao.marketing.sdk.R;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageBannerModel;
import com.baijiahulian.tianxiao.marketing.sdk.model.TXMWechatMessageModel;

import java.util.ArrayList;
import java.util.List;

public class WechatMessageHomeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View-type ids. BANNER and DRAFT_TITLE equal the positions of their rows (0 and 2), and
     * setBanner and setDraftTitleVisible rely on that by passing them to notifyItemChanged.
     */
    private static final int BANNER = 0;
    private static final int NOTE = 1;
    private static final int DRAFT_TITLE = 2;
    private static final int DRAFT_LOADING = 3;
    private static final int DRAFT_EMPTY = 4;
    private static final int DRAFT = 5;
    private static final int TODAY_RECORD_TITLE = 6;
    private static final int RECORD_LOADING = 7;
    private static final int RECORD_EMPTY = 8;
    private static final int RECORD_ERROR = 9;
    private static final int RECORD = 10;

    /**
     * Starts as an empty model, but draftLoading begins true, so row 3 shows the loading layout
     * until setDraft runs; after setDraft a null draft selects the empty layout.
     */
    public TXMWechatMessageModel draft = new TXMWechatMessageModel();
    public List<TXMWechatMessageModel> records = new ArrayList<>();
    public TXMWechatMessageBannerModel banner = new TXMWechatMessageBannerModel();
    public BannerClickListener bannerListener;
    public WechatMessageEditListener recordItemListener;
    /**
     * These listeners are passed to holders in onCreateViewHolder: bannerListener2 to the
     * notification row, banner2 to the draft title, draftItemListener to the record title and
     * draft2 to the error row.
     */
    public IndexListener bannerListener2;
    public DraftTitleListener banner2;
    public RecordTitleListener draftItemListener;
    public Refreshable draft2;
    public WechatMessageCallback forwardListener;
    public WechatMessageForwardListener forwardListener2;
    public boolean recordTitleVisible;
    /**
     * Both loading flags start true, so a fresh adapter shows loading rows in both the draft slot
     * and the record section.
     */
    public boolean draftLoading = true;
    public boolean recordLoading = true;
    public boolean recordError;
    public boolean draftTitleVisible;
    /**
     * Set from the list size in setRecords and read by getItemViewType; getItemCount checks
     * records.size() instead.
     */
    public int recordCount;

    public WechatMessageHomeAdapter(BannerClickListener bannerListener,
            IndexListener bannerListener2,
            DraftTitleListener banner2,
            RecordTitleListener draftItemListener, Refreshable draft2,
            WechatMessageEditListener recordItemListener,
            WechatMessageCallback forwardListener, WechatMessageForwardListener forwardListener2) {
        this.bannerListener = bannerListener;
        this.bannerListener2 = bannerListener2;
        this.banner2 = banner2;
        this.draftItemListener = draftItemListener;
        this.draft2 = draft2;
        this.recordItemListener = recordItemListener;
        this.forwardListener = forwardListener;
        this.forwardListener2 = forwardListener2;
    }

    /**
     * Every row at position 5 or beyond takes the same record-state type, so with records loaded
     * all of them are RECORD, and while loading or after an error getItemCount leaves only one
     * placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        // Rows 0 to 2 and 4 are fixed; row 3 depends on the draft state, checked loading first,
        // then null.
        if (position == 0) return BANNER;
        if (position == 1) return NOTE;
        if (position == 2) return DRAFT_TITLE;
        if (position == 3) {
            if (draftLoading) {
                return DRAFT_LOADING;
            } else {
                if (draft == null) {
                    return DRAFT_EMPTY;
                } else {
                    return DRAFT;
                }
            }
        }
        if (position == 4) return TODAY_RECORD_TITLE;
        // Checked in the order loading, error, empty, so each record-section row reports the first
        // state that holds.
        if (recordLoading) {
            return RECORD_LOADING;
        } else {
            if (recordError) {
                return RECORD_ERROR;
            } else if (recordCount == 0) {
                return RECORD_EMPTY;
            } else {
                return RECORD;
            }
        }
    }

    // Five fixed rows precede the records; without records one placeholder row follows them.
    @Override
    public int getItemCount() {
        // Example: three loaded records give 5 + 3 = 8 rows at positions 5 to 7; an error with old
        // records still gives 6, since the error check comes first.
        if (!recordLoading && !recordError && records != null && records.size() != 0) {
            return 5 + records.size();
        }
        return 6;
    }

    /**
     * Each type inflates its own layout with attachToRoot false, since RecyclerView attaches the
     * view itself. The loading and empty placeholders use a plain BaseViewHolder because nothing
     * is bound into them later.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case BANNER:
                return new AspectRatioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_banner, parent, false));
            case NOTE:
                return new OptionViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_notification,
                                parent, false), bannerListener2);
            case DRAFT_TITLE:
                return new DraftTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_draft_title, parent, false), banner2);
            case DRAFT_LOADING:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_draft_loading, parent, false));
            case DRAFT_EMPTY:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_draft_empty, parent, false));
            case DRAFT:
                return new DraftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_item_wechat_message_draft, parent, false));
            case TODAY_RECORD_TITLE:
                return new RecordTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_record_title, parent, false), draftItemListener);
            case RECORD_LOADING:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_record_loading, parent, false));
            case RECORD_EMPTY:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_record_empty, parent, false));
            case RECORD_ERROR:
                return new PartyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.txm_layout_wechat_message_home_record_error, parent, false), draft2);
            case RECORD:
                return new BindingViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.txm_item_wechat_message_record, parent, false));
            // Not reached by the types getItemViewType produces, which all lie between 0 and 10.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the current state, so the casts below assume the holder was
        // created for that same type; NOTE and the placeholder types need no binding and fall to
        // default.
        int type = getItemViewType(position);
        switch (type) {
            case BANNER:
                bindBanner((AspectRatioViewHolder) holder);
                break;
            case DRAFT_TITLE:
                DraftTitleViewHolder h4 = (DraftTitleViewHolder) holder;
                // INVISIBLE rather than GONE keeps the action view's space, so the title layout
                // does not shift when it toggles.
                if (draftTitleVisible) {
                    h4.binding.actionView.setVisibility(View.VISIBLE);
                } else {
                    h4.binding.actionView.setVisibility(View.INVISIBLE);
                }
                break;
            case TODAY_RECORD_TITLE:
                RecordTitleViewHolder h5 = (RecordTitleViewHolder) holder;
                if (recordTitleVisible) {
                    h5.binding.actionView.setVisibility(View.VISIBLE);
                } else {
                    h5.binding.actionView.setVisibility(View.INVISIBLE);
                }
                break;
            case DRAFT:
                bindDraft((DraftViewHolder) holder);
                break;
            case RECORD:
                bindRecord((BindingViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    public final void bindBanner(AspectRatioViewHolder holder) {
        // The image branch needs a non-empty imageUrl; a null banner or empty URL shows the empty
        // view, whose tap asks bannerListener to retry.
        if (banner != null && !TextUtils.isEmpty(banner.imageUrl)) {
            holder.binding.emptyView.setVisibility(View.GONE);
            ImageOptions options = ImageHelper.createTransparentOptions();
            // The decode size matches the on-screen size: full screen width, and height from the
            // view's aspect ratio, e.g. 1080 px at ratio 2.0 gives 1080 x 540.
            float width = DisplayUtils.getScreenWidthPixels(holder.binding.bannerImage.getContext());
            float height = width / holder.binding.bannerImage.getAspectRatio();
            options.setImageSize(new ImageOptions.ImageSize((int) width, (int) height));
            options.setUseImageSize(true);
            ImageLoader.displayImage(banner.imageUrl, holder.binding.bannerImage, options);
            // The banner field is read when tapped, so the URL opened is that of the banner
            // current at tap time.
            holder.binding.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.openWebPage(banner.url);
                    }
                }
            });
        } else {
            holder.binding.emptyView.setVisibility(View.VISIBLE);
            holder.binding.emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onRetry();
                    }
                }
            });
        }
    }

    /**
     * Only row 0 is refreshed; passing null is allowed and shows the empty view.
     */
    public void setBanner(TXMWechatMessageBannerModel banner) {
        this.banner = banner;
        notifyItemChanged(BANNER);
    }

    public void setDraftTitleVisible(boolean visible) {
        draftTitleVisible = visible;
        notifyItemChanged(DRAFT_TITLE);
    }

    /**
     * Row 4 is the record title; the literal matches TODAY_RECORD_TITLE's position, not its type
     * id 6.
     */
    public void setRecordTitleVisible(boolean visible) {
        recordTitleVisible = visible;
        notifyItemChanged(4);
    }

    public final void bindDraft(DraftViewHolder holder) {
        // Guards a direct call; through onBindViewHolder a null draft is typed DRAFT_EMPTY and
        // never reaches here.
        if (draft == null) return;
        if (TextUtils.isEmpty(draft.title)) {
            holder.binding.titleText.setText(R.string.txm_title_empty);
        } else {
            holder.binding.titleText.setText(draft.title);
        }
        if (TextUtils.isEmpty(draft.content)) {
            holder.binding.contentText.setText(R.string.txm_content_empty);
        } else {
            holder.binding.contentText.setText(draft.content.trim());
        }

        // draft.time is dereferenced without a check, so a draft passed to setDraft needs a time.
        holder.binding.timeText.setText(draft.time.toDisplayString());

        // Audio counts as present only with a positive id; the label and icon are shown or hidden
        // together so a recycled row never keeps a stale pair.
        if (draft.audio != null && draft.audio.getId() > 0) {
            holder.binding.audioLengthText.setText(holder.binding.audioLengthText.getContext()
                    .getString(R.string.tx_second_format, draft.audio.getLength()));
            holder.binding.audioIcon.setVisibility(View.VISIBLE);
            holder.binding.audioLengthText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.audioIcon.setVisibility(View.GONE);
            holder.binding.audioLengthText.setVisibility(View.GONE);
        }

        if (draft.imageList == null || draft.imageList.isEmpty()) {
            holder.binding.imageIcon.setVisibility(View.GONE);
            holder.binding.imageCountText.setVisibility(View.GONE);

        } else {
            holder.binding.imageCountText.setText(String.valueOf(draft.imageList.size()));
            holder.binding.imageIcon.setVisibility(View.VISIBLE);
            holder.binding.imageCountText.setVisibility(View.VISIBLE);
        }

        // The handler reads the draft field at tap time, so it hands over the draft current then.
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordItemListener != null) {
                    recordItemListener.onEditMessage(draft);
                }
            }
        });
    }

    /**
     * Ends the draft loading state for good; nothing in this adapter sets draftLoading back to
     * true.
     */
    public void setDraft(TXMWechatMessageModel draft) {
        draftLoading = false;
        this.draft = draft;
        notifyItemChanged(3);
    }

    public final void bindRecord(BindingViewHolder holder, int position) {
        if (records == null || records.isEmpty()) {
            return;
        }
        // Shifts past the five fixed rows: adapter position 7 reads records.get(2). List index 0
        // then hides the top divider.
        position -= 5;
        final TXMWechatMessageModel record = records.get(position);
        if (record == null) {
            return;
        }
        if (position == 0) {
            holder.binding.divider.setVisibility(View.GONE);
        } else {
            holder.binding.divider.setVisibility(View.VISIBLE);
        }
        holder.binding.tvSenderName.setText(record.senderName);
        holder.binding.tvTitle.setText(record.title);
        if (TextUtils.isEmpty(record.content)) {
            holder.binding.tvContent.setText(R.string.txm_content_empty);
        } else {
            holder.binding.tvContent.setText(record.content.trim());
        }
        holder.binding.tvTime.setText(record.time.toDisplayString());
        // The length label needs a nonzero audioLength as well as an audio object with a positive
        // id.
        if (record.audioLength != 0 && record.audio != null && record.audio.getId() > 0) {
            holder.binding.tvAudioLength.setText(holder.binding.tvAudioLength.getContext()
                    .getString(R.string.tx_second_format, record.audioLength));
            holder.binding.tvAudioLength.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvAudioLength.setVisibility(View.GONE);
        }
        if (record.imageCount == 0) {
            holder.binding.tvImageCount.setVisibility(View.GONE);
        } else {
            holder.binding.tvImageCount.setText(String.valueOf(record.imageCount));
            holder.binding.tvImageCount.setVisibility(View.VISIBLE);
        }
        // Receiver types 1 and 3 show read and total counts, type 2 shows the read count alone,
        // and other values leave the label's text as it was.
        switch (record.getReceiverType()) {
            case 1:
                holder.binding.tvReadCount.setText(holder.binding.tvReadCount.getContext().getString(R.string.txm_student_read_count,
                        record.readCount, record.totalCount));
                break;
            case 2:
                holder.binding.tvReadCount.setText(holder.binding.tvReadCount.getContext().getString(R.string.txm_fans_read_count,
                        record.readCount));
                break;
            case 3:
                holder.binding.tvReadCount.setText(holder.binding.tvReadCount.getContext().getString(R.string.txm_student_read_count,
                        record.readCount, record.totalCount));
                break;
        }

        // record is a final local, so each row's tap reports the record bound to it.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardListener != null) {
                    forwardListener.onWechatMessage(record);
                }
            }
        });

        // When forwarding is off the button is only hidden; its earlier listener stays, but a GONE
        // view takes no taps.
        if (record.canForward) {
            holder.binding.forwardButton.setVisibility(View.VISIBLE);
            holder.binding.forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (forwardListener2 != null) {
                        forwardListener2.onForwardClick(record);
                    }
                }
            });
        } else {
            holder.binding.forwardButton.setVisibility(View.GONE);
        }
    }


    /**
     * On error the previous list and recordCount are kept but hidden, because getItemCount and
     * getItemViewType check recordError first. On success the list replaces records, and a null
     * list leaves recordCount unchanged.
     */
    public void setRecords(List<TXMWechatMessageModel> list, boolean errorOccurred) {
        if (errorOccurred) {
            recordLoading = false;
            recordError = true;
        } else {
            recordLoading = false;
            recordError = false;
            records = list;
            if (list != null) {
                recordCount = list.size();
            }
        }
        // A full refresh is used because the row count can change, e.g. from 6 rows with a
        // placeholder to 5 + n record rows.
        notifyDataSetChanged();
    }

    public void showRecordLoading() {
        recordLoading = true;
        recordError = false;
        // A full refresh is needed because the record rows collapse to one loading row.
        notifyDataSetChanged();
    }
}
