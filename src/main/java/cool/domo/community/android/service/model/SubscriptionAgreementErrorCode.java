package cool.domo.community.android.service.model;

import android.content.Context;

import com.talribex.community.service.model.DomoErrorCode;

import cool.domo.community.android.R;

import org.jetbrains.annotations.NotNull;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Metadata;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002B\u000f\b\u0002\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u0014\u0010\u0003\u001a\u00020\u0004X\u0096\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007j\u0002\b\f\u00a8\u0006\r"}, d2 = {"Lcool/domo/community/android/service/model/SubscriptionAgreementErrorCode;", "", "Lcom/talribex/community/service/model/DomoErrorCode;", "raw", "", "(Ljava/lang/String;II)V", "getRaw", "()I", "localizedDescription", "", "context", "Landroid/content/Context;", "INVALID_PRODUCT_ID", "app_chinaOfficialRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
public enum SubscriptionAgreementErrorCode implements DomoErrorCode {
  INVALID_PRODUCT_ID(8000);
  
  private final int raw;
  
  SubscriptionAgreementErrorCode(int raw) {
    this.raw = raw;
  }
  
  @Override
  @NotNull
  public String localizedDescription(@NotNull Context context) {
    switch (this) {
      case INVALID_PRODUCT_ID:
        return context.getString(R.string.domo_error_code_invalid_product_id);
      default:
        throw new NoWhenBranchMatchedException();
    }
  }
  
  @Override
  public int getRaw() {
    return this.raw;
  }
}
