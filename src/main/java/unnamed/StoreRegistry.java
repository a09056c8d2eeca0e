/*
 * Holds a single process-wide set of nine stores, each reached through a proxy. The fields start
 * as proxies wrapping null, and each setter wraps the given implementation in a new proxy of the
 * same kind. Getters therefore return the proxy a setter built, not the object passed in. The
 * nested holder class creates the instance once.
 */
package unnamed;

import android.content.Context;

public class StoreRegistry {

    /**
     * These fields are public, so assigning one directly skips the proxy wrapping that the setters
     * apply.
     */
    public UserStore userStore = new UserStoreProxy(null);
    public SessionStore sessionStore = new SessionStoreProxy(null);
    public ErpBusInterface groupStore = new GroupStoreProxy(null);
    public TaskListener contactStore = new ContactStoreProxy(null);
    public MessageStore messageStore = new MessageStoreProxy(null);
    public FileStore fileStore = new FileStoreProxy(null);
    public SettingStore settingStore = new SettingStoreProxy(null);
    public TokenStore tokenStore = new TokenStoreProxy(null);
    public Reporter logStore = new LogStoreProxy(null);


    public StoreRegistry() {
    }


    /**
     * Returns the holder's instance. It is built when InstanceHolder is first used, and class
     * initialisation makes that creation happen once.
     */
    public static StoreRegistry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Does nothing; stores are supplied through the setters.
     */
    @Deprecated
    public void initialize(Context context) {
    }

    public TaskListener getContactStore() {
        return contactStore;
    }

    public SessionStore getSessionStore() {
        return sessionStore;
    }

    public ErpBusInterface getGroupStore() {
        return groupStore;
    }

    public Reporter getLogStore() {
        return logStore;
    }

    public UserStore getUserStore() {
        return userStore;
    }

    public MessageStore getMessageStore() {
        return messageStore;
    }

    public FileStore getFileStore() {
        return fileStore;
    }

    public SettingStore getSettingStore() {
        return settingStore;
    }

    public TokenStore getTokenStore() {
        return tokenStore;
    }

    /**
     * Passing null stores a proxy around null again, the same as the initial state.
     */
    public void setContactStore(TaskListener contactStore) {
        this.contactStore = new ContactStoreProxy(contactStore);
    }

    public void setSessionStore(SessionStore sessionStore) {
        this.sessionStore = new SessionStoreProxy(sessionStore);
    }

    public void setGroupStore(ErpBusInterface groupStore) {
        this.groupStore = new GroupStoreProxy(groupStore);
    }

    public void setLogStore(Reporter logStore) {
        this.logStore = new LogStoreProxy(logStore);
    }

    public void setUserStore(UserStore userStore) {
        this.userStore = new UserStoreProxy(userStore);
    }

    public void setMessageStore(MessageStore messageStore) {
        this.messageStore = new MessageStoreProxy(messageStore);
    }

    public void setFileStore(FileStore fileStore) {
        this.fileStore = new FileStoreProxy(fileStore);
    }

    public void setSettingStore(SettingStore settingStore) {
        this.settingStore = new SettingStoreProxy(settingStore);
    }

    public void setTokenStore(TokenStore tokenStore) {
        this.tokenStore = new TokenStoreProxy(tokenStore);
    }

    public static final class InstanceHolder {
        public static final StoreRegistry instance = new StoreRegistry();


        public static StoreRegistry getInstance() {
            return instance;
        }
    }

}
