package unnamed;

/**
 * Callbacks from a RichTextItem to its host about selection, edits, focus, dragging and the
 * remaining text budget.
 */
public interface TextEditCallback {

    void onSelectionStart(RichTextItem item);

    void onSelectionEnd(RichTextItem item);

    void onTextChanged(RichTextItem item);

    void onAddText(RichTextItem item, String characters);

    void onReplaceText(RichTextItem item, String characters);

    void onFocusChanged(RichTextItem item);

    void onClear(RichTextItem item);

    int getRemainTextLength();

    void setDragEnded(RichTextItem item);

    void setDragPrepared(RichTextItem item);
}
