/*
 * Shows the avatar being edited, with reset, random, share and undo/redo controls, and keeps an
 * undo/redo history of Avatar values. Edits are expected to run inside undoableWrapper or
 * redoableWrapper, which take a snapshot of the avatar before and after the block. A snapshot goes
 * onto the stack only when the avatar actually changed, and the two buttons are then updated. Undo
 * and redo taps from the embedded control go to the stack. A single HeaderListener receives both
 * the header's click events and the stack's callbacks.
 */
package com.talribex.community.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.talribex.community.databinding.AvatarEditorHeaderViewBinding
import cool.domo.avatar.DomoAvatarView
import cool.domo.avatar.model.Avatar
import rx.setOnSingleClickListener

@StabilityInferred(parameters = 0)
class AvatarEditorHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AvatarEditorControl.UndoRedoListener {

  companion object {
    private const val ANIMATION_DURATION = 300L
  }

  private val binding: AvatarEditorHeaderViewBinding =
    AvatarEditorHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Holds earlier Avatar values; it never reads the view itself, so snapshots reach it only
   * through the two wrappers.
   */
  private val undoManager = UndoRedoStack<Avatar>()
  private var listener: HeaderListener? = null

  /**
   * Fades the avatar in or out over ANIMATION_DURATION ms instead of hiding it, so the view keeps
   * its place in the layout.
   */
  var isShowDomoAvatar: Boolean = true
    set(value) {
      field = value
      if (value) {
        binding.avatarView.animate().alpha(1f).setDuration(ANIMATION_DURATION).start()
      } else {
        binding.avatarView.animate().alpha(0f).setDuration(ANIMATION_DURATION).start()
      }
    }

  val avatarView: DomoAvatarView
    get() = binding.avatarView

  init {
    binding.editorControl.setListener(this)

    binding.avatarView.setOnSingleClickListener {
      // Reports the ids of the components on the avatar as it is at the moment of the click.
      val ids = avatarView.avatar.components.map { it.id }
      listener?.onClickAvatarView(ids)
    }
    binding.resetButton.setOnSingleClickListener {
      listener?.onClickResetButton()
    }
    binding.randomButton.setOnClickListener {
      listener?.onClickRandom()
    }
    binding.shareButton.setOnSingleClickListener {
      listener?.onClickShare()
    }
  }

  fun setListener(listener: HeaderListener) {
    this.listener = listener
    // The same object is given to the stack, so one listener handles both clicks and undo/redo
    // callbacks.
    undoManager.setListener(listener)
  }

  // Runs the block and records the previous avatar for undo if it changed.
  fun undoableWrapper(block: () -> Unit) {
    val prev = binding.avatarView.avatar
    block()
    val cur = binding.avatarView.avatar
    // Relies on Avatar equality: a block that leaves the avatar equal to before records nothing
    // and leaves the buttons as they are.
    if (cur != prev) {
      undoManager.push(prev)
      refreshControlState()
    }
  }

  // Runs the block and records the previous avatar for redo if it changed.
  fun redoableWrapper(block: () -> Unit) {
    val prev = binding.avatarView.avatar
    block()
    val cur = binding.avatarView.avatar
    if (cur != prev) {
      // Same as the undo wrapper, except that the snapshot goes onto the redo side of the stack.
      undoManager.pushRedo(prev)
      refreshControlState()
    }
  }

  private fun refreshControlState() {
    binding.editorControl.canUndo = undoManager.canUndo()
    binding.editorControl.canRedo = undoManager.canRedo()
  }

  /**
   * Button state is not refreshed here; it changes only when one of the wrappers records a change.
   */
  override fun onUndo() {
    undoManager.undo()
  }

  override fun onRedo() {
    undoManager.redo()
  }

  interface HeaderListener : UndoRedoStack.UndoRedoListener<Avatar> {
    fun onClickAvatarView(ids: List<String>)
    fun onClickResetButton()
    fun onClickRandom()
    fun onClickShare()
  }
}
