/*
 * One text segment of a draggable rich text editor. It inflates an edit field and copies that
 * field's text into the item model. Deletes at the start of the field, focus gains and text
 * changes are reported to the superclass's dragListener, which also supplies the remaining text
 * budget; after each change, any text over that budget is cut from the end. Cursor-based getters
 * split the text around the selection, getSplitTexts returns the laid-out lines, and two flags
 * record leading and trailing line breaks.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.tianxiao.base.R;
import com.baijiahulian.tianxiao.model.TXRichTextLocalModel;
import com.baijiahulian.tianxiao.views.text.TXDelEventEditText;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditItem extends DraggableItem {
    public TXDelEventEditText editText;
    /**
     * Read by hasLeadingBreak; set either by setLeadingBreak or by setLastSegment.
     */
    public boolean trimmed;
    /**
     * True when setLastSegment removed one final newline from the field.
     */
    public boolean endsWithNewline;

    public RichTextEditItem(Context context, ViewGroup container, TXRichTextLocalModel model,
                            ItemListener editContext, TextEditCallback presenter) {
        super(context, container, model, editContext, presenter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_item_rich_text_edit_text;
    }

    @Override
    public void initView(View itemView) {
        editText = (TXDelEventEditText) itemView.findViewById(R.id.et_text);
        editText.setDelListener(new TXDelEventEditText.DelEventListener() {
            @Override
            public boolean onDelete() {
                // Delete with the cursor at position 0 is handed to the dragListener. Returning true
                // consumes the key so the EditText does not process it as well.
                if (getSelectionStart() == 0) {
                    dragListener.onClear(RichTextEditItem.this);
                    return true;
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reports this item through onSelectionEnd; losing focus reports
                // nothing.
                if (hasFocus) {
                    if (dragListener != null) {
                        dragListener.onSelectionEnd(RichTextEditItem.this);
                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dragListener != null) {
                    int remain = dragListener.getRemainTextLength();
                    // A negative remain is the overflow: with remain -3 and 10 characters, the
                    // characters from index 7 to 10 are deleted. That delete triggers this watcher
                    // again.
                    if (remain < 0) {
                        s.delete(s.length() + remain, s.length());
                    }
                    // Reported after every edit, including the trimming edit.
                    dragListener.onFocusChanged(RichTextEditItem.this);
                }
            }
        });
    }

    @Override
    public void clearFocus() {
        // Posted, so the focus change runs on a later turn of the view's message queue rather than
        // during the current call.
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.clearFocus();
            }
        });
    }

    @Override
    public void focus() {
        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        });
    }

    @Override
    public TXRichTextLocalModel getModel() {
        // An item created without a model gets a fresh one with type 1; in both cases value is
        // refreshed from the field, so the returned model carries the current text.
        TXRichTextLocalModel model = super.getModel();
        if (model == null) {
            model = new TXRichTextLocalModel();
            model.type = 1;
        }
        model.value = getText();
        return model;
    }

    public int getSelectionStart() {
        return editText.getSelectionStart();
    }

    public List<String> getSplitTexts() {
        List<String> result = new ArrayList<>();
        Layout layout = editText.getLayout();
        // getLayout is null before the field's first layout, and the list is then empty; each
        // line's substring keeps its newline when it ends in one.
        if (layout != null) {
            String source = layout.getText().toString();
            int count = layout.getLineCount();
            for (int i = 0; i < count; i++) {
                result.add(source.substring(layout.getLineStart(i), layout.getLineEnd(i)));
            }
        }
        return result;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public String getTextAfterCursor() {
        // Text from the cursor onward, minus one leading newline: 'ab\ncd' with the cursor at 2
        // gives '\ncd', which becomes 'cd'.
        String text = editText.getText().toString().substring(editText.getSelectionStart());
        if (text.startsWith("\n")) {
            text = text.substring(1);
        }
        return text;
    }

    public String getTextBeforeCursor() {
        // Text before the cursor, minus one trailing newline: 'ab\ncd' with the cursor at 3 gives
        // 'ab\n', which becomes 'ab'.
        String text = editText.getText().toString().substring(0, editText.getSelectionStart());
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public boolean hasLeadingBreak() {
        return trimmed;
    }

    public boolean hasTrailingBreak() {
        return endsWithNewline;
    }

    @Override
    public void bindData(TXRichTextLocalModel data) {
        setText(data.value);
        // The cursor goes to the end of the newly bound text.
        setCursorPosition(editText.getText().length());
    }

    public void setCursorPosition(int index) {
        try {
            // Indexes above 10000 are clamped to 10000; setSelection past the text length throws,
            // and that exception is caught and printed.
            if (index > 10000) {
                index = 10000;
            }
            editText.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLeadingBreak(boolean trimmed) {
        this.trimmed = trimmed;
    }

    public void setTrailingBreak(boolean endsWithNewline) {
        this.endsWithNewline = endsWithNewline;
    }

    public void setPlaceholder(String hint) {
        editText.setHint(hint);
    }

    public void setLastSegment(boolean applyFilter) {
        // The argument is stored as the leading-break flag. One trailing newline, if present, is
        // stripped from the field and recorded in endsWithNewline; for example, 'hi\n' becomes
        // 'hi' with the flag set to true. setText also fires the text watcher.
        trimmed = applyFilter;
        String text = editText.getText().toString();
        if (text.endsWith("\n")) {
            endsWithNewline = true;
            setText(text.substring(0, text.length() - 1));
        } else {
            endsWithNewline = false;
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

}
