/*
 * Process-wide holder reached through the eager singleton: the user number is read live from
 * TXAccountManager, while the avatar URL is stored here until clear().
 */
package unnamed;

/**
 * The signed-in user as web pages and chats see them: the user number (the account's campus
 * number, sent to web pages as a cookie) and the avatar.
 */
public class UserInfoManager {

    public static final UserInfoManager instance = new UserInfoManager();

    public String avatarUrl;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public long getUserNumber() {
        // Read from TXAccountManager on every call and not cached, so it always matches the
        // current account.
        return TXAccountManager.getInstance().getCampusNumber();
    }

    /**
     * Keeps the new avatar; onUpdated (may be null) runs afterwards.
     */
    public void updateAvatar(String avatarUrl, Runnable onUpdated) {
        // The URL stored is the one AvatarUrlHelper resolves, not the raw argument. The callback
        // runs only after the field is set.
        this.avatarUrl = AvatarUrlHelper.getInstance().resolveUrl(avatarUrl);
        if (onUpdated != null) {
            onUpdated.run();
        }
    }

    public void clear() {
        // Only the avatar is reset; the user number has no state here to clear.
        avatarUrl = null;
    }
}
