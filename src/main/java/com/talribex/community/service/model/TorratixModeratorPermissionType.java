/*
 * Lists the six moderator permission areas, with raw values 0 to 5, and supplies a string resource
 * and a drawable resource for each one for display. The Companion splits them into two fixed
 * groups of three: community permissions (INFORMATION, TOPICS, POST_TYPE) and content permissions
 * (RULES, MOD_CENTER, TAGS). Every constant falls in exactly one group. The two static list fields
 * are built once from the Companion when the class loads.
 */
package com.talribex.community.service.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.talribex.community.R;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public enum TorratixModeratorPermissionType {
    INFORMATION(0),
    TOPICS(1),
    POST_TYPE(2),
    RULES(3),
    MOD_CENTER(4),
    TAGS(5);
    private final int raw;
    /**
     * This must stay declared before the two list fields. Static fields initialize in source
     * order, so moving it below them would leave Companion null when their initializers call it.
     */
    public static final com.talribex.community.service.model.TorratixModeratorPermissionType.Companion Companion = new Companion();
    /** The two permission groups, readable from Kotlin as plain static values. */
    public static final java.util.List<TorratixModeratorPermissionType> communityPermissions = Companion.getCommunityPermissions();
    public static final java.util.List<TorratixModeratorPermissionType> contentPermissions = Companion.getContentPermissions();
    
    TorratixModeratorPermissionType(int raw) {
        this.raw = raw;
    }
    
    /**
     * The raw value matches the declaration order here, for example TAGS is 5, but nothing in this
     * enum converts a raw value back to a constant.
     */
    public final int getRaw() {
        return raw;
    }
    
    @StringRes
    public final int getStringRes() {
        switch (this) {
            case INFORMATION:
                return R.string.domo_community_information;
            case TOPICS:
                return R.string.community_topics;
            case POST_TYPE:
                return R.string.mod_settings_post;
            case RULES:
                return R.string.domo_torratix_rule;
            case MOD_CENTER:
                return R.string.domo_mod_center;
            case TAGS:
                return R.string.domo_content_tag;
            default:
                // Reached only if a constant is added without its own case; getIconRes needs a
                // matching case too.
                throw new NoWhenBranchMatchedException();
        }
    }
    
    @DrawableRes
    public final int getIconRes() {
        switch (this) {
            case INFORMATION:
                return R.drawable.settings_info;
            case TOPICS:
                return R.drawable.settings_categories;
            case POST_TYPE:
                return R.drawable.settings_comment;
            case RULES:
                return R.drawable.settings_torratix_rules;
            case MOD_CENTER:
                return R.drawable.settings_mod_center;
            case TAGS:
                return R.drawable.domo_content_tag_icon_20;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Builds a new list on each call, while the static field communityPermissions keeps the
         * one made when the class loads.
         */
        public final java.util.List<TorratixModeratorPermissionType> getCommunityPermissions() {
            return CollectionsKt.listOf(new TorratixModeratorPermissionType[]{TorratixModeratorPermissionType.INFORMATION,
                    TorratixModeratorPermissionType.TOPICS, TorratixModeratorPermissionType.POST_TYPE});
        }
        
        public final java.util.List<TorratixModeratorPermissionType> getContentPermissions() {
            return CollectionsKt.listOf(new TorratixModeratorPermissionType[]{TorratixModeratorPermissionType.RULES,
                    TorratixModeratorPermissionType.MOD_CENTER, TorratixModeratorPermissionType.TAGS});
        }
    }
}
