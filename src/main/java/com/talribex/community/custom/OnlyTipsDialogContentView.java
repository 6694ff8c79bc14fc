package com.talribex.community.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talribex.community.databinding.OnlyTipsDialogContentViewBinding;

/**
 * The content of a tips dialog: a title, a message and one confirm button, which the caller
 * labels and wires to close the dialog.
 */
public class OnlyTipsDialogContentView extends FrameLayout {
    public final TextView confirmButton;
    private final OnlyTipsDialogContentViewBinding binding;

    public OnlyTipsDialogContentView(Context context) {
        this(context, null);
    }

    public OnlyTipsDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = OnlyTipsDialogContentViewBinding.inflate(LayoutInflater.from(context), this, true);
        confirmButton = binding.confirmButton;
    }

    public CharSequence getTitle() {
        return binding.title.getText();
    }

    public void setTitle(CharSequence title) {
        binding.title.setText(title);
    }

    public CharSequence getMessage() {
        return binding.messageTextView.getText();
    }

    public void setMessage(CharSequence message) {
        binding.messageTextView.setText(message);
    }
}
