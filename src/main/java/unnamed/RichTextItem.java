package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.views.text.TXDelEventEditText;

/**
 * A media item (image, voice, video, unknown) of the rich-text editor. Around its content it has
 * a start and an end field where the caret can stand: text typed there becomes a new text item
 * before or after the media, and delete in the start field is reported as onClear. The menu
 * button removes the item. collapse and expand shrink and restore the item around a drag;
 * subclasses animate them, call onDragModeReady when shrunk and setDragEnded when restored.
 */
public abstract class RichTextItem extends DraggableItem {
    public View contentView;
    public EditText startView;
    public EditText endView;
    public View menuView;
    // 0: caret in the start field, 1: in the end field
    public int position = 1;

    public RichTextItem(Context context, final ViewGroup parent, TXRichTextLocalModel txRichTextLocalModel, ItemListener itemListener, TextEditCallback dragListener) {
        super(context, parent, txRichTextLocalModel, itemListener, dragListener);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        contentView = view.findViewById(R.id.fl_content);
        startView = (EditText) view.findViewById(getStartViewId());
        endView = (EditText) view.findViewById(getEndViewId());
        menuView = view.findViewById(getMenuViewId());
        bindCaretField(startView, 0);
        bindCaretField(endView, 1);
        if (startView instanceof TXDelEventEditText) {
            ((TXDelEventEditText) startView).setDelListener(new TXDelEventEditText.DelEventListener() {
                @Override
                public boolean onDelete() {
                    if (dragListener != null) {
                        dragListener.onClear(RichTextItem.this);
                    }
                    return true;
                }
            });
        }
        if (menuView != null) {
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dragListener != null) {
                        dragListener.onSelectionStart(RichTextItem.this);
                    }
                }
            });
        }
        if (descriptionView != null) {
            descriptionView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    model.description = s.toString();
                }
            });
        }
    }

    public final void bindCaretField(final EditText field, final int fieldPosition) {
        if (field == null) {
            return;
        }
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    position = fieldPosition;
                    if (dragListener != null) {
                        dragListener.onSelectionEnd(RichTextItem.this);
                    }
                }
            }
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                String text = s.toString();
                // The field itself stays empty: what is typed moves into a new text item.
                s.clear();
                if (dragListener != null) {
                    if (fieldPosition == 0) {
                        dragListener.onReplaceText(RichTextItem.this, text);
                    } else {
                        dragListener.onAddText(RichTextItem.this, text);
                    }
                }
            }
        });
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void focus() {
        EditText field = position == 0 ? startView : endView;
        if (field != null) {
            field.requestFocus();
        }
    }

    @Override
    public void clearFocus() {
        if (startView != null) {
            startView.clearFocus();
        }
        if (endView != null) {
            endView.clearFocus();
        }
        if (descriptionView != null) {
            descriptionView.clearFocus();
        }
    }

    /**
     * Drag starts: the caret fields and the description are hidden.
     */
    public void collapse() {
        setFieldsVisibility(View.GONE);
    }

    /**
     * Drag ends: the caret fields and the description come back.
     */
    public void expand() {
        setFieldsVisibility(View.VISIBLE);
        if (descriptionView != null && TextUtils.isEmpty(descriptionView.getText())) {
            descriptionView.setVisibility(View.GONE);
        }
    }

    public final void setFieldsVisibility(int visibility) {
        if (startView != null) {
            startView.setVisibility(visibility);
        }
        if (endView != null) {
            endView.setVisibility(visibility);
        }
        if (descriptionView != null) {
            descriptionView.setVisibility(visibility);
        }
    }

    public void onDragModeReady() {
        if (dragListener != null) {
            dragListener.setDragPrepared(this);
        }
    }

    /**
     * About 1 ms per 2 px of height change, at least 100 ms and at most 300 ms.
     */
    public final long computeDuration(int distance) {
        return Math.max(100, Math.min(300, Math.abs(distance) / 2));
    }

    public int getStartViewId() {
        return 0;
    }

    public int getEndViewId() {
        return 0;
    }

    public int getMenuViewId() {
        return 0;
    }
}
