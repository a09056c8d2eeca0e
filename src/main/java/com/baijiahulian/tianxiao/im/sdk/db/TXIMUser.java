/*
 * Adds greenDAO's row key and accessors to the user fields inherited from TXIMUserModel. The
 * six-argument constructor is for new users: it passes a null key and a null type name to the full
 * constructor, which greenDAO uses when reading rows. isOrganUser decides by user type alone.
 */
package com.baijiahulian.tianxiao.im.sdk.db;

import com.baijiahulian.tianxiao.im.sdk.model.TXIMUserModel;

/**
 * A chat user as stored by greenDAO.
 */
public class TXIMUser extends TXIMUserModel {
    /**
     * Row key; the six-argument constructor leaves it null.
     */
    public Long id;

    public TXIMUser() {
    }

    public TXIMUser(Long id) {
        this.id = id;
    }

    public TXIMUser(long userId, int userType, int userRole, String name, String avatarUrl, String mobile) {
        // Example: new TXIMUser(7, 2, 0, name, url, mobile) stores userId 7 and userType 2, with
        // id and userTypeName null.
        this(null, userId, userType, userRole, null, name, avatarUrl, mobile);
    }

    /**
     * Users of type 2 are the organisation's own staff; their records live in the organ-user
     * table, everyone else's (students 1, ...) in the user table.
     */
    public static boolean isOrganUser(int userType) {
        // Only the exact value 2 counts; 1, 3 or 0 give false.
        return userType == 2;
    }

    public TXIMUser(Long id, long userId, int userType, int userRole, String userTypeName, String name, String avatarUrl, String mobile) {
        this.id = id;
        this.userId = userId;
        this.userType = userType;
        this.userRole = userRole;
        this.userTypeName = userTypeName;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.mobile = mobile;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public int getUserType() { return userType; }
    public void setUserType(int userType) { this.userType = userType; }
    public int getUserRole() { return userRole; }
    public void setUserRole(int userRole) { this.userRole = userRole; }
    public String getUserTypeName() { return userTypeName; }
    public void setUserTypeName(String userTypeName) { this.userTypeName = userTypeName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
