package unnamed;

public abstract class ViewPagerTabFragment extends TxBaseFragment {
}
