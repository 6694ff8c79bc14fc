package com.talribex.community.service.model;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

@Metadata(d1 = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003", d2 = {"postShareImage", "Lcom/talribex/community/service/model/PostShareImage;", "Lcom/talribex/community/service/model/PostTimelineBase;", "dimoCommunity_release"}, k = 2, mv = {1, 8, 0}, xi = 48)
public final class PostTimelineKt {
    @NotNull
    public static final PostShareImage postShareImage(@NotNull PostTimelineBase postTimelineBase) {
        Intrinsics.checkNotNullParameter(postTimelineBase, "<this>");
        return new PostShareImage(postTimelineBase.getPostType(), postTimelineBase.getPostId(), postTimelineBase.getTitle(), postTimelineBase.getImages(), postTimelineBase.getLink(), postTimelineBase.getDescription(), postTimelineBase.getTorratix(), postTimelineBase.getPublishAt(), postTimelineBase.getUser().getUsername());
    }
}
