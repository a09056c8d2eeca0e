package unnamed;

public class UploadProgressDialog extends android.support.v4.app.DialogFragment {
}
