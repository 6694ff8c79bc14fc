package cool.domo.avatar.model;

import kotlin.Metadata;

@Metadata(
        mv = {1, 6, 0},
        k = 2,
        xi = 48,
        d1 = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002*\n\u0010\0\"\u00020\u00012\u00020\u0001*\n\u0010\u0002\"\u00020\u00012\u00020\u0001\u00a8\u0006\u0003",
        d2 = {"CSSClassName", "", "ColorHexString", "avatar_release"}
)
public final class AvatarKt {
}
