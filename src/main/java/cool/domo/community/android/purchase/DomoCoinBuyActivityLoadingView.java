package cool.domo.community.android.purchase;

import app.ui.effects.ViewOutlineKt;
import app.util2.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import cool.domo.community.android.databinding.DomoCoinBuyActivityLoadingViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmOverloads;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;

import rating.FeatureFlags;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0007\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bR\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000b"}, d2 = {"Lcool/domo/community/android/purchase/DomoCoinBuyActivityLoadingView;", "Landroidx/constraintlayout/widget/ConstraintLayout;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "binding", "Lcool/domo/community/android/databinding/DomoCoinBuyActivityLoadingViewBinding;", "app_chinaOfficialRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
@StabilityInferred(parameters = 0)
public final class DomoCoinBuyActivityLoadingView extends ConstraintLayout {
  public static final int $stable = 8;
  
  @NotNull
  private final DomoCoinBuyActivityLoadingViewBinding binding;
  
  @JvmOverloads
  public DomoCoinBuyActivityLoadingView(@NotNull Context context) {
    this(context, null, 0, 6, null);
  }
  
  @JvmOverloads
  public DomoCoinBuyActivityLoadingView(@NotNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }
  
  // Bits set in mask select the default value for the matching argument.
  public DomoCoinBuyActivityLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }
  
  @JvmOverloads
  public DomoCoinBuyActivityLoadingView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.binding = DomoCoinBuyActivityLoadingViewBinding.inflate(LayoutInflater.from(context), this, true);
    ViewOutlineKt.clipToOutline(binding.buttonLoadingView);
    ViewOutlineKt.clipToRoundedOutline(binding.loadingContainerView1, ScreenUtils.INSTANCE.dpToPx(16));
    ViewOutlineKt.clipToRoundedOutline(binding.loadingContainerView2, ScreenUtils.INSTANCE.dpToPx(16));
    if (FeatureFlags.INSTANCE.isEnabled()) {
      binding.loadingContainerView2.setVisibility(View.GONE);
    } 
  }
}
