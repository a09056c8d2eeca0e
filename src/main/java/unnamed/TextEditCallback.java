package unnamed;

/**
 * Callbacks from a DraggableItem to its host about selection, edits, focus, dragging and the
 * remaining text budget.
 */
public interface TextEditCallback {

    void onSelectionStart(DraggableItem item);

    void onSelectionEnd(DraggableItem item);

    void onTextChanged(DraggableItem item);

    void onAddText(DraggableItem item, String characters);

    void onReplaceText(DraggableItem item, String characters);

    void onFocusChanged(DraggableItem item);

    void onClear(DraggableItem item);

    int getRemainTextLength();

    void setDragEnded(DraggableItem item);

    void setDragPrepared(DraggableItem item);
}
