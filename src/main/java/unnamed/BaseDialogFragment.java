package unnamed;

public abstract class BaseDialogFragment extends android.support.v4.app.DialogFragment {
}
