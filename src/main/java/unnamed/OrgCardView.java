package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * View contract for showing and editing an organisation card.
 */
public interface OrgCardView extends TxView
{
    void setData(final TXPOrgCardModel p0);
    
    void showMessage(final String p0);
    
    void showDialog(final String p0, final String p1);
    
    TXPOrgCardModel getData();
    
    void updateInfo(final String p0, final String p1);
}
