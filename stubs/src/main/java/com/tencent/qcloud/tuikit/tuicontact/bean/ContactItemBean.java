// Stand-in for Tencent Cloud IM TUIKit's contact profile data.
package com.tencent.qcloud.tuikit.tuicontact.bean;

/**
 * Only four fields here; the kit's bean has more, such as the remark.
 */
public class ContactItemBean {
    private String id;
    private String nickName;
    private String avatarUrl;
    private boolean blackList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public boolean isBlackList() { return blackList; }
    public void setBlackList(boolean blackList) { this.blackList = blackList; }
}
