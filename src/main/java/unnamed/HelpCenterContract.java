/*
 * Presenter side of the help centre screen; HelpCenterView is the side that this presenter drives.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPHelpCenterModel;

/**
 * What the help centre list asks of its presenter: load a level of the tree (null for the top),
 * react to a tapped row (expand, collapse or open its page), and let go when the list closes.
 */
public interface HelpCenterContract {
    void requestItems(TXPHelpCenterModel parent);

    void onItemClick(TXPHelpCenterModel model);

    void destroy();
}
