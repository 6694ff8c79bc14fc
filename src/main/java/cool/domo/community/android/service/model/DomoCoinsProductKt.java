package cool.domo.community.android.service.model;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;

@Metadata(d1 = {"\0\f\n\0\n\u0002\u0010\u000e\n\u0002\u0010\b\n\0\u001a\n\u0010\0\u001a\u00020\u0001*\u00020\u0002\u00a8\u0006\u0003"}, d2 = {"domoRmbFenPriceDescription", "", "", "app_chinaOfficialRelease"}, k = 2, mv = {1, 8, 0}, xi = 48)
public final class DomoCoinsProductKt {
  @NotNull
  public static final String domoRmbFenPriceDescription(int fen) {
    String fenPart = String.format("%02d", fen % 100);
    String yuanPart = String.valueOf(fen / 100);
    return yuanPart + '.' + fenPart;
  }
}
