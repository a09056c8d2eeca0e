/*
 * Implemented by whatever opens the draft list when that row is tapped.
 */
package unnamed;

/**
 * Click on the draft title row of the WeChat message home list.
 */
public interface DraftTitleListener {
    void openDraftList();
}
