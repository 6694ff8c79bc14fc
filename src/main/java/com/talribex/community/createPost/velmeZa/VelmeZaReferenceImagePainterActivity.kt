/*
 * An activity where the user paints over a reference image on a board fixed to a width:height
 * ratio, with an optional draw-area layer. It returns the drawing as PNG file URIs. A caller
 * launches it through ResultContract, which flattens Params into intent extras. initView reads
 * those extras back to set the background, load the draw-area bitmap through DrawAreaLayerTarget
 * once layout is done, and apply the ratio. The paint menu's callbacks route undo, redo, tool,
 * eraser, color and stroke weight to paintBoardView. onClickCompleteButton writes the bitmaps to
 * files and sets the result intent that parseResult turns back into Params.
 */
package com.talribex.community.createPost.velmeZa

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.domo.image.MediaSaver
import app.domo.image.saveBitmapWithPermission
import app.posts.showExitTipsDialog
import app.permission.DialogFactory
import app.ui.effects.clipToOutline
import app.ui.effects.clipToRoundedOutline
import app.util2.ScreenUtils
import velmeza.VelmeZaErrorPresenter
import velmeza.DrawTool
import velmeza.PaintMode
import com.bumptech.glide.Glide
import com.talribex.community.R
import com.talribex.community.databinding.VelmezaReferenceImagePainterActivityBinding
import cool.domo.avatar.DomoColorUtils
import java.io.Serializable

class VelmeZaReferenceImagePainterActivity : AppCompatActivity(), VelmeZaBoardPaintMenuView.PaintMenuListener {

    /**
     * Extra keys shared by createIntent, initView, onClickCompleteButton and parseResult, so a key
     * has to match in all of them.
     */
    companion object {
        private const val EXTRA_IMAGE_URI = "extra_image_uri"
        private const val EXTRA_DRAW_AREA_IMAGE_URI = "extra_draw_area_image_uri"
        private const val EXTRA_DIMENSION_RATIO_X = "extra_dimension_ratio_x"
        private const val EXTRA_DIMENSION_RATIO_Y = "extra_dimension_ratio_y"
        private const val EXTRA_DRAW_AREA_ENABLED = "extra_draw_area_enabled"

        /**
         * Default 8:13 width-to-height board ratio, used whenever a ratio extra is absent.
         */
        private const val DEFAULT_DIMENSION_RATIO_X = 8
        private const val DEFAULT_DIMENSION_RATIO_Y = 13

        private const val SEEKBAR_LENGTH_DP = 100
        /**
         * Lower bound of the stroke weight in dp; the seekbar value is clamped to 5..100.
         */
        private const val MIN_PROGRESS = 5

        /**
         * File name prefixes; each save appends a millisecond timestamp and ".png".
         */
        private const val AI_ARTWORK_REFERENCE_CACHE_FILE_NAME = "ai_artwork_reference"
        private const val AI_ARTWORK_DRAW_AEA_CACHE_FILE_NAME = "ai_artwork_draw_area"
    }

    /**
     * Launch input and result; aspectRatioSize is (x, y) read as width:height, and
     * drawAreaImageUri is an optional image loaded as the board's draw-area layer.
     */
    data class Params(
        val imageUri: Uri?,
        val drawAreaImageUri: Uri?,
        val aspectRatioSize: Pair<Int, Int>,
        val isDrawAreaEnabled: Boolean,
    )

    /**
     * Typed launcher: createIntent packs Params into extras, parseResult rebuilds Params from the
     * returned intent.
     */
    class ResultContract : ActivityResultContract<Params, Params?>() {
        override fun createIntent(context: Context, input: Params): Intent {
            return Intent(
                context,
                VelmeZaReferenceImagePainterActivity::class.java
            ).apply {
                putExtra(EXTRA_IMAGE_URI, input.imageUri)
                putExtra(EXTRA_DRAW_AREA_IMAGE_URI, input.drawAreaImageUri)
                putExtra(EXTRA_DRAW_AREA_ENABLED, input.isDrawAreaEnabled)
                putExtra(EXTRA_DIMENSION_RATIO_X, input.aspectRatioSize.first as Serializable)
                putExtra(EXTRA_DIMENSION_RATIO_Y, input.aspectRatioSize.second as Serializable)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Params? {
            // Any result code other than RESULT_OK yields null.
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            // Each field falls back to a default when the intent or extra is missing. The intent
            // built in onClickCompleteButton carries only the two URIs, so the flag comes out true
            // and the ratio 8:13.
            val defaultDrawAreaEnabled = true
            val defaultRatioX = DEFAULT_DIMENSION_RATIO_X
            val defaultRatioY = DEFAULT_DIMENSION_RATIO_Y
            val drawAreaEnabled = intent?.getBooleanExtra(
                EXTRA_DRAW_AREA_ENABLED,
                defaultDrawAreaEnabled
            ) ?: defaultDrawAreaEnabled
            val ratioX = intent?.getIntExtra(
                EXTRA_DIMENSION_RATIO_X,
                defaultRatioX
            ) ?: defaultRatioX
            val ratioY = intent?.getIntExtra(
                EXTRA_DIMENSION_RATIO_Y,
                defaultRatioY
            ) ?: defaultRatioY
            // Android 13 added the typed getParcelableExtra, and older versions use the deprecated
            // untyped form; in both the draw-area URI is dropped when the draw area is disabled.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Params(
                    imageUri = intent?.getParcelableExtra<Uri>(EXTRA_IMAGE_URI, Uri::class.java),
                    drawAreaImageUri = if (drawAreaEnabled && intent != null) intent.getParcelableExtra<Uri>(
                        EXTRA_DRAW_AREA_IMAGE_URI,
                        Uri::class.java
                    ) else null,
                    aspectRatioSize = ratioX to ratioY,
                    isDrawAreaEnabled = drawAreaEnabled
                )
            } else {
                @Suppress("DEPRECATION")
                Params(
                    imageUri = intent?.getParcelableExtra(EXTRA_IMAGE_URI),
                    drawAreaImageUri = if (drawAreaEnabled && intent != null) intent.getParcelableExtra(
                        EXTRA_DRAW_AREA_IMAGE_URI
                    ) else null,
                    aspectRatioSize = ratioX to ratioY,
                    isDrawAreaEnabled = drawAreaEnabled
                )
            }
        }
    }

    /**
     * Internal so DrawAreaLayerTarget can reach paintBoardView; assigned in onCreate before
     * initView touches it.
     */
    internal lateinit var binding: VelmezaReferenceImagePainterActivityBinding

    /**
     * Current brush color. It starts at the first palette entry, or null if the palette is empty,
     * and seeds the custom color picker.
     */
    private var selectedColor: Int? = VelmeZaErrorPresenter.ARTWORK_PALETTE.firstOrNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VelmezaReferenceImagePainterActivityBinding.inflate(layoutInflater)
        ScreenUtils.setStatusBarColor(this, R.color.dimo_static_black_card)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScreenUtils.setLightStatusBar(this, true)
        }
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.paintStrokeWeightProgressDisplayView.clipToRoundedOutline(
            ScreenUtils.dpToPx(16)
        )
        binding.strokeWeightProgressView.clipToOutline()

        binding.paintMenuView.setListener(this)
        // A missing extra leaves the draw area enabled.
        binding.paintMenuView.isDrawAreaEnabled =
            intent?.getBooleanExtra(EXTRA_DRAW_AREA_ENABLED, true) ?: true
        binding.paintBoardView.setBackgroundImage(
            intent?.getParcelableExtra<Uri>(EXTRA_IMAGE_URI))
        // post defers the load until after layout, so measuredWidth and measuredHeight reflect the
        // board size set by the ratio below, and Glide scales the bitmap to it.
        // disallowHardwareConfig keeps the bitmap software-backed so its pixels stay readable and
        // drawable.
        intent?.getParcelableExtra<Uri>(EXTRA_DRAW_AREA_IMAGE_URI)?.let { uri ->
            binding.paintBoardView.post {
                Glide
                    .with(this)
                    .asBitmap()
                    .disallowHardwareConfig()
                    .load(uri)
                    .into(
                        DrawAreaLayerTarget(
                            activity = this,
                            width = binding.paintBoardView.measuredWidth,
                            height = binding.paintBoardView.measuredHeight
                        )
                    )
            }
        }
        val dimensionRatioX =
            intent?.getIntExtra(EXTRA_DIMENSION_RATIO_X, DEFAULT_DIMENSION_RATIO_X)
                ?: DEFAULT_DIMENSION_RATIO_X
        val dimensionRatioY =
            intent?.getIntExtra(EXTRA_DIMENSION_RATIO_Y, DEFAULT_DIMENSION_RATIO_Y)
                ?: DEFAULT_DIMENSION_RATIO_Y
        // "H,x:y" makes ConstraintLayout derive height from width: with the default 8:13 and an
        // 800 px wide board, the height becomes 1300 px.
        binding.paintBoardView.layoutParams =
            (binding.paintBoardView.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.dimensionRatio = "H,${dimensionRatioX}:${dimensionRatioY}"
            }
        // Runs on each change to the undo history; it refreshes the redo and undo buttons and
        // closes an open stroke weight seekbar.
        binding.paintBoardView.onUndoListChange = {
            binding.paintMenuView.isCanRedo = binding.paintBoardView.undoManager.canRedo()
            binding.paintMenuView.isCanUndo = binding.paintBoardView.undoManager.canUndo()
            val isSeekbarContainerVisible = binding.seekbarContainerView.visibility == View.VISIBLE
            if (isSeekbarContainerVisible) {
                binding.seekbarContainerView.visibility = View.INVISIBLE
                binding.paintMenuView.isSelectedPenWeight = false
            }
        }
        binding.seekbarContainerView.clipToRoundedOutline(ScreenUtils.dpToPx(8))
        // Padding is in raw pixels, not dp.
        binding.painterSeekbar.setPadding(10,0,10,0)
        // Turn the horizontal seekbar upright around its top-left corner.
        binding.seekbarContainerView.pivotX = 0f
        binding.seekbarContainerView.pivotY = 0f
        binding.seekbarContainerView.rotation = 270f
        // Shifts the rotated container 10 dp to the left.
        binding.seekbarContainerView.translationX = -ScreenUtils.dpToPx(10).toFloat()
        binding.painterSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                // Clamps to 5..100 and writes the value back, so a drag below 5 snaps the thumb to
                // 5. For example, progress 2 gives a 5 dp stroke, a "5" label and a 5 dp preview.
                // The repeated callback with the clamped value changes nothing further.
                val safeProgress = minOf(maxOf(progress, MIN_PROGRESS), 100)
                seekBar?.progress = safeProgress
                binding.paintBoardView.setStrokeWeight(ScreenUtils.dpToPx(safeProgress).toFloat())
                binding.strokeWeightProgressTextView.text = getString(
                    R.string.domo_progress_text,
                    safeProgress
                )
                binding.strokeWeightProgressView.updateLayoutParams {
                    width = ScreenUtils.dpToPx(safeProgress)
                    height = ScreenUtils.dpToPx(safeProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The size preview shows only while the thumb is being dragged.
                binding.paintStrokeWeightProgressDisplayView.visibility = View.VISIBLE
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.paintStrokeWeightProgressDisplayView.visibility = View.INVISIBLE
            }
        })
    }

    override fun onClickRedoButton() {
        binding.paintBoardView.undoManager.redo()
    }

    override fun onClickUndoButton() {
        binding.paintBoardView.undoManager.undo()
    }

    /**
     * Choosing a tool also leaves eraser mode.
     */
    override fun onClickBoardPlayerType(playerType: DrawTool) {
        binding.paintBoardView.setTargetPlayerType(playerType)
        binding.paintBoardView.setPaintMod(velmeza.PaintMode.PAINT)
    }

    override fun onClickCancelButton() {
        // A board with drawn paths asks for confirmation before it discards them; an empty board
        // closes at once.
        val hasPaint = binding.paintBoardView.hasPathData
        if (hasPaint) {
            DialogFactory
                .showExitTipsDialog(this) {
                    finish()
                }
        } else {
            finish()
        }
    }

    override fun onClickCompleteButton() {
        // If the board yields no bitmap, nothing is saved and the activity stays open.
        val outputBitmap = binding.paintBoardView.getBitmap() ?: return
        val drawAreaBitmap = binding.paintBoardView.getDrawAreaBitmap()
        try {
            // The timestamp gives each save its own file name.
            val imageFileUri = MediaSaver.saveBitmapForSharing(
                this,
                "${AI_ARTWORK_REFERENCE_CACHE_FILE_NAME}_${System.currentTimeMillis()}.png",
                outputBitmap
            )
            // The draw-area file is written only when the board has a draw area and that layer has
            // non-transparent pixels; otherwise the result carries a null URI.
            val drawAreaFileUri = if (MediaSaver.isTransparent(drawAreaBitmap) || !binding.paintBoardView.hasDrawArea) {
                null
            } else {
                MediaSaver.saveBitmapForSharing(
                    this,
                    "${AI_ARTWORK_DRAW_AEA_CACHE_FILE_NAME}_${System.currentTimeMillis()}.png",
                    drawAreaBitmap
                )
            }
            val resultIntent = Intent().apply {
                putExtra(EXTRA_IMAGE_URI, imageFileUri)
                putExtra(EXTRA_DRAW_AREA_IMAGE_URI, drawAreaFileUri)
            }
            // The result is set only after both writes succeed.
            setResult(RESULT_OK, resultIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onClickEraserButton(boardPlayerPaintMod: PaintMode) {
        // Toggles between paint and eraser; any other mode is left as it is.
        when (boardPlayerPaintMod) {
            velmeza.PaintMode.PAINT -> {
                binding.paintBoardView.setPaintMod(velmeza.PaintMode.ERASER)
            }

            velmeza.PaintMode.ERASER -> {
                binding.paintBoardView.setPaintMod(velmeza.PaintMode.PAINT)
            }

            else -> {
            }
        }
    }

    override fun onClickPaintWeightButton() {
        // Toggles the stroke weight seekbar and keeps the menu's pen-weight highlight in step with
        // its visibility.
        val isSeekbarContainerVisible = binding.seekbarContainerView.visibility == View.VISIBLE
        binding.seekbarContainerView.visibility = if (isSeekbarContainerVisible) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.paintMenuView.isSelectedPenWeight = binding.seekbarContainerView.visibility == View.VISIBLE
    }

    override fun onClickSaveButton() {
        // Saves the drawing through saveBitmapWithPermission without closing the activity; it does
        // nothing when no bitmap is available.
        val bitmap = binding.paintBoardView.getBitmap() ?: return
        saveBitmapWithPermission(bitmap)
    }

    override fun onClickColorItem(newColor: Int?) {
        // A null color is the custom color item. It opens the picker prefilled with the current
        // color as a hex string without alpha, or with null if no color is set.
        if (newColor == null) {
            binding.paintMenuView.customColorRes = selectedColor
            VelmeZaPaintColorPickerBottomFragment.newInstance(
                selectedColor?.let { DomoColorUtils.colorToHexStringWithoutAlpha(it) },
            ).show(supportFragmentManager, "")
            return
        } else {
            // A palette color is applied and the board goes back to paint mode.
            setSelectedColor(newColor)
            binding.paintBoardView.setPaintMod(velmeza.PaintMode.PAINT)
        }
    }

    /**
     * Applies colorRes as the custom color. With deselectCustomColor the menu clears its
     * selection; otherwise the custom color stays selected only if a color was already selected.
     * The board's paint color changes either way.
     */
    fun setCustomColor(colorRes: Int, deselectCustomColor: Boolean) {
        binding.paintBoardView.setPaintMod(velmeza.PaintMode.PAINT)
        if (deselectCustomColor) {
            binding.paintMenuView.selectedColor = null
        } else {
            binding.paintMenuView.selectedColor = if (binding.paintMenuView.selectedColor != null) {
                colorRes
            } else {
                null
            }
        }
        binding.paintMenuView.customColorRes = colorRes
        setSelectedColor(colorRes)
    }

    /**
     * A null color clears the stored value but leaves the board's paint color as it was.
     */
    private fun setSelectedColor(color: Int?) {
        selectedColor = color
        color?.let {
            binding.paintBoardView.setPaintColor(it)
        }
    }
}
