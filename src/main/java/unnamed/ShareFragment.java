package unnamed;

public class ShareFragment extends android.support.v4.app.Fragment {
}
