package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * View contract for showing and editing an organisation card.
 */
public interface OrgCardView extends TxView
{
    void setData(final TXPOrgCardModel model);
    
    void uploadLogo(final String filePath);
    
    void showDialog(final String nickname, final String slogan);
    
    TXPOrgCardModel getData();
    
    void updateInfo(final String nickname, final String slogan);
}
