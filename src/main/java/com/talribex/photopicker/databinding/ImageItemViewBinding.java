/*
 * Binds the image_item_view layout, a ConstraintLayout cell for one image, to typed fields: the
 * image, a GIF tag label, a selected label, a nested ConstraintLayout selection area and a plain
 * disabled view. Both inflate methods end in bind, which resolves the five children one after
 * another and throws on the first one missing. A binding is therefore never built with a null
 * field. The root is cast to ConstraintLayout.
 */
package com.talribex.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talribex.photopicker.R;

public final class ImageItemViewBinding implements ViewBinding {
    /**
     * Typed only as View, so bind accepts any widget that carries this id.
     */
    @NonNull
    public final View disabledView;
    @NonNull
    public final TextView gifTagView;
    @NonNull
    public final ImageView imageView;
    /**
     * A TextView here, whereas the bucket row binds the same R.id.selected_view as an ImageView.
     * Each binding casts that shared id to its own layout's widget type.
     */
    @NonNull
    public final TextView selectedView;
    /**
     * A nested ConstraintLayout, separate from the root and found by its own id.
     */
    @NonNull
    public final ConstraintLayout selectionAreaView;
    @NonNull
    private final ConstraintLayout rootView;

    private ImageItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull View disabledView, @NonNull TextView gifTagView, @NonNull ImageView imageView, @NonNull TextView selectedView, @NonNull ConstraintLayout selectionAreaView) {
        this.rootView = rootView;
        this.disabledView = disabledView;
        this.gifTagView = gifTagView;
        this.imageView = imageView;
        this.selectedView = selectedView;
        this.selectionAreaView = selectionAreaView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply layout params. When
        // attachToParent is true, the root is added afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.image_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemViewBinding bind(@NonNull View rootView) {
        // Lookups run in this order: disabled view, GIF tag, image, selected label, selection
        // area. The thrown message names the first id that is absent in that order.
        int id = R.id.disabled_view;
        View disabledView = ViewBindings.findChildViewById(rootView, id);
        if (disabledView != null) {
            int id2 = R.id.gif_tag_view;
            TextView gifTagView = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (gifTagView != null) {
                int id3 = R.id.image_view;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (imageView != null) {
                    int id4 = R.id.selected_view;
                    TextView selectedView = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (selectedView != null) {
                        int id5 = R.id.selection_area_view;
                        ConstraintLayout selectionAreaView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id5);
                        if (selectionAreaView != null) {
                            return new ImageItemViewBinding((ConstraintLayout) rootView, disabledView, gifTagView, imageView, selectedView, selectionAreaView);
                        }
                        String resourceName = rootView.getResources().getResourceName(id5);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    String resourceName2 = rootView.getResources().getResourceName(id4);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
                }
                String resourceName3 = rootView.getResources().getResourceName(id3);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
            }
            String resourceName4 = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
        }
        String resourceName5 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
    }
}
