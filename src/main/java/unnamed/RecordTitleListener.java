/*
 * RecordTitleViewHolder calls openRecordList on its listener when the title row is clicked.
 */
package unnamed;

/**
 * Click on the sent-record title row of the WeChat message home list.
 */
public interface RecordTitleListener {
    void openRecordList();
}
