package com.talribex.community.service.model;

import android.content.Context;
import android.net.Uri;

import com.talribex.community.DomoAssetsKt;
import com.talribex.community.R;
import com.talribex.community.model.PostType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TorratixKt {
    
    /** The members alias of the torratix, or the default member label when it is null or empty. */
    public static final java.lang.String memberDescription(TorratixBase torratix, Context context) {
        String membersAlias = torratix.getMembersAlias();
        // Here an empty alias counts as missing. searchTorratixInfoString falls back only on null,
        // so an empty alias prints nothing there.
        if (membersAlias == null || membersAlias.length() == 0) {
            membersAlias = context.getString(R.string.member);
        }
        return membersAlias;
    }
    
    /** The allowed post types, skipping raw values that match no known type. */
    public static final java.util.List<PostType> allowedPostTypes(TorratixBase torratix) {
        List<PostType> types = new ArrayList<>();
        for (Number number : torratix.getAllowPostTypesRaw()) {
            PostType type = PostType.Companion.from(number.intValue());
            // Raw values with no matching PostType are dropped, so the result can be shorter than
            // the raw list.
            if (type == null) {
                continue;
            }
            types.add(type);
        }
        return CollectionsKt.toList(types);
    }
    
    /** Member count, member label and, if any, the post types this torratix bans. */
    public static final java.lang.String searchTorratixInfoString(TorratixBase torratix, Context context) {
        StringBuilder banContentText = new StringBuilder();
        List<PostType> bannedTypes = new ArrayList<>();
        // A type is banned when its raw value is absent from the allowed list. If every type is
        // allowed, the ban text is empty.
        for (PostType type : PostType.values()) {
            if (!torratix.getAllowPostTypesRaw().contains(type.getRaw())) {
                bannedTypes.add(type);
            }
        }
        int size = bannedTypes.size();
        for (int i = 0; i < size; i++) {
            banContentText.append(bannedTypes.get(i).name(context));
            // The separator goes only between names, so three banned types give name, sep, name,
            // sep, name.
            if (i < bannedTypes.size() - 1) {
                banContentText.append(context.getString(R.string.domo_tongues));
            }
        }
        String banText;
        if (banContentText.length() > 0) {
            banText = context.getString(R.string.torratix_create_post_ban_type, banContentText);
        } else {
            // With no bans the result still ends in a space; for example, 12 members and alias
            // Fans give "12 Fans ".
            banText = "";
        }
        StringBuilder result = new StringBuilder().append(torratix.getMemberCount()).append(' ');
        String membersAlias = torratix.getMembersAlias();
        if (membersAlias == null) {
            membersAlias = context.getString(R.string.member);
        }
        return result.append(membersAlias).append(' ').append(banText).toString();
    }
    
    public static final Uri smallIconURL(TorratixBase torratix) {
        return DomoAssetsKt.assetUri(torratix.getOriginIcon());
    }
}
