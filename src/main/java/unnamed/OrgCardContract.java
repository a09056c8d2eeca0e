/*
 * Each action takes the screen's current name and slogan as arguments, while setData and getData
 * pass the card model in and out.
 */
package unnamed;

import com.baijiahulian.tianxiao.model.TXPOrgCardModel;

/**
 * Presenter contract of the org card screen, implemented by OrgCardPresenter, which keeps the
 * card being edited.
 */
public interface OrgCardContract extends TxView
{
    void setData(final TXPOrgCardModel model);
    
    void uploadLogo(final String filePath);
    
    void exit(final String name, final String slogan);
    
    TXPOrgCardModel getData();
    
    void save(final String name, final String slogan);
}
