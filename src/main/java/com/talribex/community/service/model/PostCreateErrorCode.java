package com.talribex.community.service.model;

import android.content.Context;

import com.talribex.community.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002B\u000f\b\u0002\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007j\u0002\b\fj\u0002\b\rj\u0002\b\u000ej\u0002\b\u000fj\u0002\b\u0010j\u0002\b\u0011\u00a8\u0006\u0012", d2 = {"Lcom/talribex/community/service/model/PostCreateErrorCode;", "", "Lcom/talribex/community/service/model/DomoErrorCode;", "raw", "", "(Ljava/lang/String;II)V", "getRaw", "()I", "localizedDescription", "", "context", "Landroid/content/Context;", "TORRATIX_NOT_FOUND", "POST_TYPE_NOT_ALLOWED", "ACCOUNT_BLOCKED", "POST_PERMISSION_ONLY_MOD_CAN_POST", "POST_PERMISSION_ONLY_MEMBER_CAN_POST", "TAG_NOT_ALLOWED", "dimoCommunity_release"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum PostCreateErrorCode implements DomoErrorCode {
    TORRATIX_NOT_FOUND(3000),
    POST_TYPE_NOT_ALLOWED(3001),
    ACCOUNT_BLOCKED(6004),
    POST_PERMISSION_ONLY_MOD_CAN_POST(6005),
    POST_PERMISSION_ONLY_MEMBER_CAN_POST(6006),
    TAG_NOT_ALLOWED(6007);

    private final int raw;

    @Override // com.talribex.community.service.model.DomoErrorCode
    public int getRaw() {
        return this.raw;
    }

    PostCreateErrorCode(int raw) {
        this.raw = raw;
    }

    @Override // com.talribex.community.service.model.DomoErrorCode
    @NotNull
    public String localizedDescription(@NotNull Context context) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case TORRATIX_NOT_FOUND:
                string = context.getString(R.string.domo_error_code_post_create_torratix_not_found);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026create_torratix_not_found)");
                break;
            case POST_TYPE_NOT_ALLOWED:
                string = context.getString(R.string.domo_error_code_post_create_post_type_not_allowed);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026te_post_type_not_allowed)");
                break;
            case ACCOUNT_BLOCKED:
                string = context.getString(R.string.domo_error_code_post_create_account_blocked);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026t_create_account_blocked)");
                break;
            case POST_PERMISSION_ONLY_MOD_CAN_POST:
                string = context.getString(R.string.domo_error_code_post_create_only_mod_can_post);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026d_can_post)\n            }");
                break;
            case POST_PERMISSION_ONLY_MEMBER_CAN_POST:
                string = context.getString(R.string.domo_error_code_post_create_only_member_can_post);
                Intrinsics.checkNotNullExpressionValue(string, "{\n                contex\u2026r_can_post)\n            }");
                break;
            case TAG_NOT_ALLOWED:
                string = context.getString(R.string.domo_error_code_post_create_tag_not_allowed);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026t_create_tag_not_allowed)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
