package unnamed;

public class InputMailDialog extends android.support.v4.app.DialogFragment {
}
