/*
 * Provides a vertical pair of undo and redo buttons whose enabled state and icon are driven by two
 * boolean properties. Clicks are passed on to one UndoRedoListener, if one is set. The control
 * decides nothing about history itself; its owner must set canUndo and canRedo after each change.
 */
package com.talribex.community.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.talribex.community.R
import com.talribex.community.databinding.AvatarEditorControlBinding

@StabilityInferred(parameters = 0)
class AvatarEditorControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * The generated binding inflates the layout with this view as its parent, so the two buttons
   * become this view's children.
   */
  private val binding = AvatarEditorControlBinding.inflate(LayoutInflater.from(context), this)

  private var listener: UndoRedoListener? = null

  /**
   * Backed directly by the button's enabled flag, so there is no separate field that could drift
   * from what is on screen.
   */
  var canUndo: Boolean
    get() = binding.undoButton.isEnabled
    set(value) {
      binding.undoButton.isEnabled = value
      // The icon is swapped together with the flag so that a disabled button also looks inactive.
      binding.undoButton.setImageResource(if (value) R.drawable.avatar_undo else R.drawable.avatar_undo_inactive)
    }

  var canRedo: Boolean
    get() = binding.redoButton.isEnabled
    set(value) {
      binding.redoButton.isEnabled = value
      binding.redoButton.setImageResource(if (value) R.drawable.avatar_redo else R.drawable.avatar_redo_inactive)
    }

  init {
    this.setBackgroundResource(R.drawable.avatar_button_bg)
    this.orientation = LinearLayout.VERTICAL
    // Both buttons start disabled and grey until the owner reports history through the setters.
    canUndo = false
    canRedo = false

    binding.undoButton.setOnClickListener {
      onUndoClicked(it)
    }

    binding.redoButton.setOnClickListener {
      onRedoClicked(it)
    }
  }

  fun setListener(listener: UndoRedoListener) {
    this.listener = listener
  }

  /**
   * With no listener set, a click does nothing.
   */
  private fun onUndoClicked(view: View) {
    listener?.onUndo()
  }

  private fun onRedoClicked(view: View) {
    listener?.onRedo()
  }

  interface UndoRedoListener {
    fun onUndo()
    fun onRedo()
  }

}
