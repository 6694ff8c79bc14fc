package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002B\u000f\b\u0002\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007j\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011j\u0002\b\u0012j\u0002\b\u0013j\u0002\b\u0014j\u0002\b\u0015\u00a8\u0006\u0016", d2 = {"Lcom/talribex/community/service/model/PostCreateVelmeZaErrorCodeV2;", "", "Lcom/talribex/community/service/model/DomoErrorCode;", "raw", "", "(Ljava/lang/String;II)V", "getRaw", "()I", "localizedDescription", "", "context", "Landroid/content/Context;", "TORRATIX_NOT_FOUND", "POST_TYPE_NOT_ALLOWED", "ACCOUNT_BLOCKED", "POST_PERMISSION_ONLY_MOD_CAN_POST", "POST_PERMISSION_ONLY_MEMBER_CAN_POST", "TAG_NOT_ALLOWED", "DOMO_COINS_INSUFFICIENT_BALANCE", "QUEUED_TASKS_EXCEEDED", "VIP_REQUIRED", "CONTENT_NON_COMPLIANCE", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum PostCreateVelmeZaErrorCodeV2 implements DomoErrorCode {
    TORRATIX_NOT_FOUND(3000),
    POST_TYPE_NOT_ALLOWED(3001),
    ACCOUNT_BLOCKED(6004),
    POST_PERMISSION_ONLY_MOD_CAN_POST(6005),
    POST_PERMISSION_ONLY_MEMBER_CAN_POST(6006),
    TAG_NOT_ALLOWED(6007),
    DOMO_COINS_INSUFFICIENT_BALANCE(7001),
    QUEUED_TASKS_EXCEEDED(6010),
    VIP_REQUIRED(6011),
    CONTENT_NON_COMPLIANCE(6012);

    private final int raw;

    @Override // com.talribex.community.service.model.DomoErrorCode
    public int getRaw() {
        return this.raw;
    }

    PostCreateVelmeZaErrorCodeV2(int raw) {
        this.raw = raw;
    }

    @Override // com.talribex.community.service.model.DomoErrorCode
    @NotNull
    public String localizedDescription(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case TORRATIX_NOT_FOUND:
                string = PostCreateErrorCode.TORRATIX_NOT_FOUND.localizedDescription(context);
                break;
            case POST_TYPE_NOT_ALLOWED:
                string = PostCreateErrorCode.POST_TYPE_NOT_ALLOWED.localizedDescription(context);
                break;
            case ACCOUNT_BLOCKED:
                string = PostCreateErrorCode.ACCOUNT_BLOCKED.localizedDescription(context);
                break;
            case POST_PERMISSION_ONLY_MOD_CAN_POST:
                string = PostCreateErrorCode.POST_PERMISSION_ONLY_MOD_CAN_POST.localizedDescription(context);
                break;
            case POST_PERMISSION_ONLY_MEMBER_CAN_POST:
                string = PostCreateErrorCode.POST_PERMISSION_ONLY_MEMBER_CAN_POST.localizedDescription(context);
                break;
            case DOMO_COINS_INSUFFICIENT_BALANCE:
                string = context.getString(R.string.api_error_domo_coins_insufficient_balance);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026nt_balance)\n            }");
                break;
            case TAG_NOT_ALLOWED:
                string = PostCreateErrorCode.TAG_NOT_ALLOWED.localizedDescription(context);
                break;
            case QUEUED_TASKS_EXCEEDED:
                string = context.getString(R.string.api_error_queued_tasks_exceeded);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026s_exceeded)\n            }");
                break;
            case VIP_REQUIRED:
                string = context.getString(R.string.api_error_vip_required);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026p_required)\n            }");
                break;
            case CONTENT_NON_COMPLIANCE:
                string = context.getString(R.string.api_error_content_non_compliance);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026compliance)\n            }");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
