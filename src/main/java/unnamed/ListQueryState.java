/*
 * Mutable holder of a list query's two text fields, page index and page size, plus a Terminal and
 * a UserProfile created with each instance.
 */
package unnamed;

import com.ellevex.skyeye.model.Terminal;
import com.ellevex.skyeye.model.UserProfile;

public final class ListQueryState {
    /**
     * Until set, both texts are null and the page index and size are 0.
     */
    public String primaryText;
    public String secondaryText;
    public int pageIndex;
    public int pageSize;
    /**
     * These two have no setters and are final, so the same objects are kept for the whole life of
     * the state.
     */
    public final Terminal terminal = new Terminal();
    public final UserProfile userProfile = new UserProfile();

    public final String getPrimaryText() {
        return this.primaryText;
    }

    public final String getSecondaryText() {
        return this.secondaryText;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final Terminal getTerminal() {
        return this.terminal;
    }

    public final UserProfile getUserProfile() {
        return this.userProfile;
    }

    public final void setPrimaryText(String str) {
        this.primaryText = str;
    }

    public final void setSecondaryText(String str) {
        this.secondaryText = str;
    }

    public final void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }
}
