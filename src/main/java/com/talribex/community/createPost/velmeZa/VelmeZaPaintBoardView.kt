/*
 * Stacks a background image, a pen layer and a draw-area layer from an inflated binding, and
 * routes tool settings to the active layer. layerType chooses that layer: its setter switches
 * which layer accepts drawing, and setPaintMod and setStrokeWeight forward only to it. Each
 * finished path from either layer is pushed onto undoManager, tagged with its layer. onUndo
 * removes the path from the matching layer's list and hands it to pushRedo; onRedo adds it back
 * and hands it to push. Every such change calls onUndoListChange so callers can refresh their
 * controls, and getBitmap and getDrawAreaBitmap capture the layers as images.
 */
package com.talribex.community.createPost.velmeZa

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import velmeza.DrawTool
import velmeza.DomoPaintData
import velmeza.PaintMode
import app.domo.image.MediaSaver
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.avatar.UndoRedoStack
import com.talribex.community.databinding.VelmezaPaintBoardViewBinding

class VelmeZaPaintBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UndoRedoStack.UndoRedoListener<VelmeZaPaintBoardView.PaintData> {
    /**
     * Pairs a path with the tool that drew it, so undo and redo know whose list to edit.
     */
    data class PaintData(val data: DomoPaintData, val layerType: DrawTool)
    val binding = VelmezaPaintBoardViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set through setBackgroundImage; a non-null value counts as content in hasPathData even if
     * the image failed to load.
     */
    var backgroundUri: Uri? = null
    /**
     * The setter toggles isDrawable so only the active layer takes strokes; other DrawTool values
     * leave both flags as they were.
     */
    private var layerType = DrawTool.PEN
        set(value) {
            field = value
            when (field) {
                DrawTool.PEN -> {
                    binding.penLayerView.isDrawable = true
                    binding.drawAreaLayerView.isDrawable = false
                }
                DrawTool.DRAW_AREA -> {
                    binding.penLayerView.isDrawable = false
                    binding.drawAreaLayerView.isDrawable = true
                    // The draw area gets this fixed resource color each time it is selected, and
                    // setPaintColor never reaches it.
                    binding.drawAreaLayerView.setPaintColor(ContextCompat.getColor(context, R.color.domo_draw_area_paint_color))
                }
                else -> {}
            }
        }

    val undoManager = UndoRedoStack<PaintData>()

    var onUndoListChange: () -> Unit = {}

    init {
        setWillNotDraw(false)
        // A property initializer skips the setter, so this assignment is what makes the pen layer
        // the only drawable one at start.
        layerType = DrawTool.PEN
        undoManager.setListener(this)
        // Caps the history with maxSize 20.
        undoManager.maxSize = 20

        binding.penLayerView.setLayerType(LAYER_TYPE_SOFTWARE, null)
        binding.penLayerView.listener = object : VelmeZaPaintLayerView.PathListener {
            // Each finished pen path becomes one undo entry tagged PEN.
            override fun onPathAdded(paintData: DomoPaintData) {
                undoManager.push(PaintData(paintData, DrawTool.PEN))
                onUndoListChange()
            }
        }

        binding.drawAreaLayerView.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        binding.drawAreaLayerView.setLayerType(LAYER_TYPE_SOFTWARE, null)
        binding.drawAreaLayerView.listener = object : VelmeZaPaintLayerView.PathListener {
            override fun onPathAdded(paintData: DomoPaintData) {
                undoManager.push(PaintData(paintData, DrawTool.DRAW_AREA))
                onUndoListChange()
            }
        }
    }

    /**
     * The path is appended to the end of its layer's list, so it draws above any paths added since
     * it was undone.
     */
    override fun onRedo(item: PaintData) {
        when (item.layerType) {
            DrawTool.PEN -> {
                binding.penLayerView.drawPathDataList.add(item.data)
                binding.penLayerView.invalidate()
            }
            DrawTool.DRAW_AREA -> {
                binding.drawAreaLayerView.drawPathDataList.add(item.data)
                binding.drawAreaLayerView.invalidate()
            }
            else -> {

            }
        }
        // Pushing the item again makes it undoable once more.
        undoManager.push(item)
        onUndoListChange()
    }

    /**
     * Item types other than PEN and DRAW_AREA change no layer but are still handed to pushRedo and
     * reported.
     */
    override fun onUndo(item: PaintData) {
        when (item.layerType) {
            DrawTool.PEN -> {
                binding.penLayerView.drawPathDataList.remove(item.data)
                binding.penLayerView.invalidate()
            }
            DrawTool.DRAW_AREA -> {
                binding.drawAreaLayerView.drawPathDataList.remove(item.data)
                binding.drawAreaLayerView.invalidate()
            }
            else -> {

            }
        }
        undoManager.pushRedo(item)
        onUndoListChange()
    }

    /**
     * Merges only the background and pen layer; the draw area is exported on its own by
     * getDrawAreaBitmap.
     */
    fun getBitmap(): Bitmap? {
        val backgroundBitmap = MediaSaver.captureView(binding.backgroundImageView)
        val penBitmap = MediaSaver.captureView(binding.penLayerView)
        return MediaSaver.overlayBitmaps(backgroundBitmap, penBitmap)
    }

    fun getDrawAreaBitmap(): Bitmap {
        return MediaSaver.captureView(binding.drawAreaLayerView)
    }

    /**
     * True once either layer holds any path, in any paint mode, or once a background uri is set.
     */
    val hasPathData: Boolean
        get() {
            return binding.drawAreaLayerView.drawPathDataList.isNotEmpty() ||
                    binding.penLayerView.drawPathDataList.isNotEmpty() || backgroundUri != null
        }

    /**
     * Unlike hasPathData, only PAINT-mode paths count here, so a draw area with only other-mode
     * paths is empty unless an initial bitmap was given.
     */
    val hasDrawArea: Boolean
        get() {
            return binding.drawAreaLayerView.drawPathDataList.any {
                it.paintMod == PaintMode.PAINT
            } || binding.drawAreaLayerView.initBitmap != null
        }

    fun setBackgroundImage(uri: Uri?) {
        backgroundUri = uri
        // The uri is recorded before the load, and a failed load shows white.
        Glide.with(context).load(uri).centerCrop().error(android.R.color.white).into(binding.backgroundImageView)
    }

    fun setDrawAreaLayer(bitmap: Bitmap) {
        binding.drawAreaLayerView.initBitmap = bitmap
    }

    /**
     * Goes only to the active layer; the other layer keeps its own mode.
     */
    fun setPaintMod(paintMod: PaintMode) {
        when (layerType) {
            DrawTool.PEN -> {
                binding.penLayerView.paintMod = paintMod
            }
            DrawTool.DRAW_AREA -> {
                binding.drawAreaLayerView.paintMod = paintMod
            }
            else -> {}
        }
    }

    fun setStrokeWeight(strokeWidth: Float) {
        when (layerType) {
            DrawTool.PEN -> {
                binding.penLayerView.setStrokeWeight(strokeWidth)
            }
            DrawTool.DRAW_AREA -> {
                binding.drawAreaLayerView.setStrokeWeight(strokeWidth)
            }
            else -> {}
        }
    }

    /**
     * Always targets the pen layer, whichever layer is active.
     */
    fun setPaintColor(color: Int) {
        binding.penLayerView.setPaintColor(color)
    }

    /**
     * Goes through the layerType setter, so it also switches which layer draws.
     */
    fun setTargetPlayerType(playerType: DrawTool) {
        this.layerType = playerType
    }
}
