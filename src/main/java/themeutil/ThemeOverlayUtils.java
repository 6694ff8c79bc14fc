package themeutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Helpers for applying a material theme overlay to a {@link Context}.
 */
public class ThemeOverlayUtils {

    /**
     * Order matters: getThemeResId reads index 0 (android:theme) first and falls back to index 1
     * (theme).
     */
    public static final int[] themeAttrs = {
            android.R.attr.theme, R.attr.theme
    };
    /**
     * Holds a single attribute, so the overlay is always read at index 0.
     */
    public static final int[] materialThemeOverlayAttrs = {R.attr.materialThemeOverlay};

    /**
     * Returns the theme resource set in the attributes, preferring {@code android:theme} over
     * {@code theme}, or 0 if none is set.
     */
    @StyleRes
    public static int getThemeResId(@NonNull Context context, AttributeSet attrs) {
        TypedArray parentThemeAttributes = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeResId = parentThemeAttributes.getResourceId(0, 0);
        if (themeResId == 0) {
            themeResId = parentThemeAttributes.getResourceId(1, 0);
        }
        // Recycled before returning; the TypedArray must not be read after this.
        parentThemeAttributes.recycle();
        return themeResId;
    }

    /**
     * Returns the material theme overlay resource for the given attributes and styles, or 0 if
     * none is set.
     */
    @StyleRes
    public static int getMaterialThemeOverlayResId(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayResId = a.getResourceId(0, 0);

        a.recycle();
        return themeOverlayResId;
    }

    /**
     * Returns the context wrapped with its material theme overlay, or the unchanged
     * {@code context} if there is no overlay or it is already applied.
     */
    @NonNull
    public static Context wrapWithThemeOverlay(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        int themeOverlayResId = ThemeOverlayUtils.getMaterialThemeOverlayResId(context, attrs, defStyleAttr, defStyleRes);
        // Returns the context as is when it already carries this overlay, so repeated calls do not
        // stack wrappers.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResId;
        if (themeOverlayResId == 0 || alreadyWrapped) {
            return context;
        }
        Context wrapped = new ContextThemeWrapper(context, themeOverlayResId);
        // Reapplies the view's own theme on top of the overlay with force set to true, so
        // attributes it defines override the overlay's values.
        int themeResId = getThemeResId(context, attrs);
        if (themeResId != 0) {
            wrapped.getTheme().applyStyle(themeResId, true);
        }
        return wrapped;
    }

}
