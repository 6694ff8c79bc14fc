// Stand-in for Tencent Cloud IM TUIKit's conversation row data.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {
    public static class DraftInfo {
        private String draftText;
        private long draftTime;

        public String getDraftText() { return draftText; }
        public void setDraftText(String draftText) { this.draftText = draftText; }
        public long getDraftTime() { return draftTime; }
        public void setDraftTime(long draftTime) { this.draftTime = draftTime; }
    }

    private String id;
    private String title;
    private String iconPath;
    private boolean group;
    private boolean top;
    private DraftInfo draft;
    private String groupType;
    /**
     * Holds plain Objects here, while the kit's list holds its group @-mention info type.
     */
    private ArrayList<Object> groupAtInfoList = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public boolean isGroup() { return group; }
    public void setGroup(boolean group) { this.group = group; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public DraftInfo getDraft() { return draft; }
    public void setDraft(DraftInfo draft) { this.draft = draft; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public List<Object> getGroupAtInfoList() { return groupAtInfoList; }
}
