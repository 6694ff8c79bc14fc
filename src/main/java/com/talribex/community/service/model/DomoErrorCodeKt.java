package com.talribex.community.service.model;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0016\n\u0002\b\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\u001a0\u0010\u0000\u001a\u0004\u0018\u0001H\u0001\"\u0014\b\u0000\u0010\u0001\u0018\u0001*\b\u0012\u0004\u0012\u0002H\u00010\u0002*\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005H\u0086\b¢\u0006\u0002\u0010\u0006¨\u0006\u0007"}, d2 = {"domoErrorCodeFromRaw", "T", "", "Lcom/talribex/community/service/model/DomoErrorCode;", "raw", "", "(Ljava/lang/Integer;)Ljava/lang/Enum;", "dimoCommunity_release"}, k = 2, mv = {1, 8, 0}, xi = 48)
@SourceDebugExtension({"SMAP\nDomoErrorCode.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DomoErrorCode.kt\ncom/talribex/community/service/model/DomoErrorCodeKt\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,101:1\n1282#2,2:102\n*S KotlinDebug\n*F\n+ 1 DomoErrorCode.kt\ncom/talribex/community/service/model/DomoErrorCodeKt\n*L\n99#1:102,2\n*E\n"})
public final class DomoErrorCodeKt {
    public static final <T extends Enum<T> & DomoErrorCode> T domoErrorCodeFromRaw(Integer raw) {
        Intrinsics.reifiedOperationMarker(5, "T");
        return null;
    }
}
