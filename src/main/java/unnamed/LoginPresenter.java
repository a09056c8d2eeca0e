/*
 * Only the login actions are declared here; the rest of the presenter contract is inherited from
 * BasePresenter.
 */
package unnamed;

/**
 * What the login screen asks of its presenter (OrgSelectPresenter): log in with mobile and
 * password, show the last account used, and carry on after the org info was filled in.
 */
public interface LoginPresenter extends BasePresenter {

    void showLastAccount();

    void login(String phone, String password);

    void updateOrgInfo(String newLogo, String newName);
}
