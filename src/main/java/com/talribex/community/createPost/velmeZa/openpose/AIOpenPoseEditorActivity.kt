/*
 * Hosts a pose editor screen that a caller launches through ResultContract with an aspect ratio,
 * an orientation and optional pose data. When editing completes, it returns the uri of a saved
 * PNG, the chosen orientation and the final pose data. onCreate reads the extras and connects the
 * bottom menu's buttons to the scene view and to an undo/redo stack of whole-scene snapshots. It
 * also listens for presets chosen in a picker dialog. Edits push snapshots onto the stack and
 * clear the redo history, and selection changes in the scene decide which operation mode the menu
 * shows.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.talribex.community.R
import com.talribex.community.avatar.UndoRedoStack
import com.talribex.community.createPost.velmeZa.picker.AIOpenPosePresetPickerBottomDialogFragment
import com.talribex.community.databinding.AiOpenPoseEditorActivityBinding
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.AIOpenPosePreset
import com.talribex.community.service.model.AIOpenPosePresetData
import app.domo.image.MediaSaver
import app.velmeza.openpose.OperationMode
import app.permission.DialogFactory
import app.posts.showExitTipsDialog

class AIOpenPoseEditorActivity : AppCompatActivity() {
    companion object {
        private const val IMAGE_CACHE_FILE_NAME = "domo_openpose_image"
        const val EXTRA_LANDSCAPE_ASPECT_RATIO_WIDTH = "EXTRA_LANDSCAPE_ASPECT_RATIO_WIDTH"
        const val EXTRA_LANDSCAPE_ASPECT_RATIO_HEIGHT = "EXTRA_LANDSCAPE_ASPECT_RATIO_HEIGHT"
        const val EXTRA_ORIENTATION = "EXTRA_ORIENTATION"
        const val RESULT_IMAGE_URL = "RESULT_POSE_IMAGE_URL"
        const val RESULT_ORIENTATION = "RESULT_ORIENTATION"
        const val EXTRA_DATA = "EXTRA_DATA"
        const val RESULT_DATA = "RESULT_DATA"
    }

    /**
     * Launch input. landscapeAspectRatioSize is the width and height used for landscape, and
     * portrait swaps the two.
     */
    data class Params(
        val landscapeAspectRatioSize: Pair<Int, Int>,
        val orientation: VelmeZaOrientation?,
        val data: AIOpenPosePresetData?
    )

    /**
     * Produced only when the editor finished with RESULT_OK and all three result extras could be
     * read.
     */
    data class Result(
        val imageUri: Uri,
        val orientation: VelmeZaOrientation,
        val data: AIOpenPosePresetData?,
    )

    class ResultContract : ActivityResultContract<Params, Result?>() {
        override fun createIntent(context: Context, input: Params): Intent {
            return Intent(context, AIOpenPoseEditorActivity::class.java).apply {
                putExtra(EXTRA_LANDSCAPE_ASPECT_RATIO_WIDTH, input.landscapeAspectRatioSize.first)
                putExtra(EXTRA_LANDSCAPE_ASPECT_RATIO_HEIGHT, input.landscapeAspectRatioSize.second)
                // The orientation travels as a Serializable and the pose data as a Parcelable,
                // matching how parseResult and onCreate read them back.
                putExtra(EXTRA_ORIENTATION, input.orientation)
                putExtra(EXTRA_DATA, input.data)
            }
        }

        /**
         * Yields null for any result code other than RESULT_OK, and also when the uri, orientation
         * or pose data extra is missing or has the wrong type, so a caller gets either a complete
         * Result or nothing. On Android 13 and newer the typed getters are used, and older
         * versions fall back to the deprecated untyped ones with a cast.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result? {
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            val imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(RESULT_IMAGE_URL, Uri::class.java) ?: return null
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra<Uri>(RESULT_IMAGE_URL) ?: return null
            }
            val orientation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(RESULT_ORIENTATION, VelmeZaOrientation::class.java)
                    ?: return null
            } else {
                @Suppress("DEPRECATION")
                (intent.getSerializableExtra(RESULT_ORIENTATION) as? VelmeZaOrientation)
                    ?: return null
            }

            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(RESULT_DATA, AIOpenPosePresetData::class.java)
                    ?: return null
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<AIOpenPosePresetData>(RESULT_DATA)
                    ?: return null
            }
            return Result(
                imageUri,
                orientation,
                data,
            )
        }

    }

    private lateinit var binding: AiOpenPoseEditorActivityBinding
    /**
     * Holds full AIOpenPosePresetData snapshots of the scene rather than single operations, so
     * undo and redo restore a whole scene through resetPreset.
     */
    private val undoManager = UndoRedoStack<AIOpenPosePresetData>()

    /**
     * The strings take the form "a:b" (width:height) without a side, so the scene fits the largest
     * such area into whatever room it has. With a width of 16 and a height of 9, portrait gives
     * "9:16", landscape gives "16:9", and square always gives "1:1".
     */
    private fun aspectRatioString(orientation: VelmeZaOrientation): String {
        val width = landscapeAspectRatioWidth
        val height = landscapeAspectRatioHeight
        return when (orientation) {
            VelmeZaOrientation.PORTRAIT -> {
                "$height:$width"
            }

            VelmeZaOrientation.LANDSCAPE -> {
                "$width:$height"
            }

            VelmeZaOrientation.SQUARE -> {
                "1:1"
            }
        }
    }

    /**
     * Pose selection takes priority over point selection. A selected pose shows MOVE even if
     * point-only mode is set, a selected point or point-only mode shows EDIT_POINT, and with
     * nothing selected the menu shows no mode.
     */
    private fun updateOperationMode() {
        if (binding.sceneView.selectedPoseView != null) {
            binding.bottomMenuView.operationMode = OperationMode.MOVE
        } else if (binding.sceneView.isSelectedPoint() || binding.sceneView.isSelectPointOnly()) {
            binding.bottomMenuView.operationMode = OperationMode.EDIT_POINT
        } else {
            binding.bottomMenuView.operationMode = null
        }
    }

    /**
     * Keeps the menu's selected orientation and the scene's ratio in step. onClickOrientation
     * compares against the menu value, so both must change together.
     */
    private fun updateOrientation(orientation: VelmeZaOrientation) {
        binding.bottomMenuView.selectedOrientation = orientation
        binding.sceneView.setSceneAspectRatioString(aspectRatioString(orientation))
    }

    private fun updateUndoState() {
        binding.bottomMenuView.canUndo = undoManager.canUndo()
        binding.bottomMenuView.canRedo = undoManager.canRedo()
    }


    /**
     * Read once in onCreate, with 1 as the default when an extra is missing, in which case every
     * orientation yields "1:1".
     */
    private var landscapeAspectRatioWidth = 0
    private var landscapeAspectRatioHeight = 0

    /**
     * Touches that no view in the hierarchy consumes, such as those on empty space around the
     * scene, are handed to the scene view directly so it can still react to them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result = super.dispatchTouchEvent(ev)
        return if (!result) {
            binding.sceneView.dispatchTouchEvent(ev)
        } else {
            result
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.domo_static_dm_french_grey)

        landscapeAspectRatioWidth = intent.getIntExtra(EXTRA_LANDSCAPE_ASPECT_RATIO_WIDTH, 1)
        landscapeAspectRatioHeight = intent.getIntExtra(EXTRA_LANDSCAPE_ASPECT_RATIO_HEIGHT, 1)

        val extraOrientation = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_ORIENTATION, VelmeZaOrientation::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_ORIENTATION) as? VelmeZaOrientation
        }

        binding = AiOpenPoseEditorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without an orientation extra the editor starts in landscape.
        updateOrientation(extraOrientation ?: VelmeZaOrientation.LANDSCAPE)

        // A non-empty undo history counts as unsaved edits, so the user must confirm before
        // leaving. Otherwise the screen closes at once with no result set, which parseResult turns
        // into null.
        binding.bottomMenuView.onClickCancel = {
            if (undoManager.canUndo()) {
                DialogFactory.showExitTipsDialog(
                    this,
                ) {
                    finish()
                }
            } else {
                finish()
            }
        }
        binding.bottomMenuView.onClickOrientation = onClickOrientation@{
            // Tapping the orientation that is already selected does nothing, so the scene's ratio
            // is not set again needlessly.
            if (binding.bottomMenuView.selectedOrientation == it) {
                return@onClickOrientation
            }

            updateOrientation(it)
        }
        binding.bottomMenuView.onClickRedo = {
            undoManager.redo()
        }
        binding.bottomMenuView.onClickUndo = {
            undoManager.undo()
        }
        // Selection is cleared first so the bitmap is rendered with nothing selected. The
        // orientation returned is the one currently selected in the menu.
        binding.bottomMenuView.onClickComplete = {
            binding.sceneView.clearAllSelect()
            val bitmap = binding.sceneView.poseBitmap()
            val data = binding.sceneView.data
            try {
                // The millisecond timestamp gives each save its own file name, so repeated
                // completions do not reuse a name.
                val uri = MediaSaver.saveBitmapForSharing(
                    this,
                    "${IMAGE_CACHE_FILE_NAME}_${System.currentTimeMillis()}.png",
                    bitmap
                )

                val intent = Intent().apply {
                    putExtra(RESULT_IMAGE_URL, uri)
                    putExtra(RESULT_ORIENTATION, binding.bottomMenuView.selectedOrientation)
                    putExtra(RESULT_DATA, data)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } catch (e: Exception) {
                // On failure no result is set and the editor stays open, so the user can retry or
                // cancel.
                e.printStackTrace()
                Toast.makeText(this, "Could not save the pose image", Toast.LENGTH_SHORT).show()
            }
        }
        binding.bottomMenuView.onClickMode = { mode ->
            when (mode) {
                // EDIT_POINT acts as a toggle. Any selected pose is dropped first. Then, if a
                // point is selected or point-only mode is on, both are cleared; otherwise
                // point-only mode is switched on.
                OperationMode.EDIT_POINT -> {
                    if (binding.sceneView.selectedPoseView != null) {
                        binding.sceneView.setSelectedPoseView(null)
                    }

                    if (binding.sceneView.isSelectedPoint() || binding.sceneView.isSelectPointOnly()
                    ) {
                        binding.sceneView.clearAllSelect()
                        binding.sceneView.setSelectPointOnly(false)
                    } else {
                        binding.sceneView.setSelectPointOnly(true)
                    }
                    updateOperationMode()
                }

                // MOVE toggles too. With a pose selected it clears the selection, and otherwise it
                // asks smartSelectPose to choose one.
                OperationMode.MOVE -> {
                    if (binding.sceneView.selectedPoseView != null) {
                        binding.sceneView.clearAllSelect()
                    } else {
                        binding.sceneView.smartSelectPose()
                    }
                }

                else -> {
                }
            }
        }
        // The picker reports its choice through the fragment result registered below under
        // "selectedPreset", not through a return value.
        binding.bottomMenuView.onClickAddPose = {
            val dialog = AIOpenPosePresetPickerBottomDialogFragment()
            dialog.show(supportFragmentManager, "")
        }

        // Selecting a pose switches point-only mode off, so the two modes do not stay on together.
        binding.sceneView.onSelectPoseChange = {
            if (binding.sceneView.selectedPoseView != null) {
                binding.sceneView.setSelectPointOnly(false)
            }
            updateOperationMode()
        }

        // A concrete point selection replaces point-only mode, and the menu shows EDIT_POINT for
        // either state.
        binding.sceneView.onSelectPointChange = {
            if (binding.sceneView.isSelectedPoint()) {
                binding.sceneView.setSelectPointOnly(false)
            }
            updateOperationMode()
        }

        // A report equal to the scene's current data is ignored, so no empty undo step is
        // recorded. Otherwise the reported data becomes an undo entry and the redo history is
        // dropped, since a fresh edit starts a new branch of history.
        binding.sceneView.onPoseDataChange = onPoseDataChange@{
            if (it == binding.sceneView.data) {
                return@onPoseDataChange
            }
            undoManager.push(it)
            undoManager.clearRedo()
            updateUndoState()
        }

        // Before a snapshot is restored, the current scene is saved on the opposite side, so each
        // step can be reversed. Example: if the scene is at C and the top undo entry is B, undo
        // shows B and puts C on the redo stack. Redo then shows C and pushes B back as an undo
        // entry.
        undoManager.setListener(object : UndoRedoStack.UndoRedoListener<AIOpenPosePresetData> {
            override fun onUndo(item: AIOpenPosePresetData) {
                undoManager.pushRedo(binding.sceneView.data)
                binding.sceneView.resetPreset(item)
                updateUndoState()
            }

            override fun onRedo(item: AIOpenPosePresetData) {
                undoManager.push(binding.sceneView.data)
                binding.sceneView.resetPreset(item)
                updateUndoState()
            }
        })

        // Before the chosen preset is added, the current scene is saved as an undo entry and the
        // redo history is cleared, so the addition can be undone like any other edit. A bundle
        // without a "preset" parcelable is ignored.
        supportFragmentManager.setFragmentResultListener(
            "selectedPreset", this
        ) { requestKey: String?, bundle: Bundle ->
            val preset = bundle.getParcelable<AIOpenPosePreset>("preset") ?: return@setFragmentResultListener
            undoManager.push(binding.sceneView.data)
            undoManager.clearRedo()
            updateUndoState()
            binding.sceneView.addPreset(preset.data, true)
        }

        val data: AIOpenPosePresetData?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data = intent?.getParcelableExtra(EXTRA_DATA, AIOpenPosePresetData::class.java)
        } else {
            @Suppress("DEPRECATION")
            data = intent?.getParcelableExtra(EXTRA_DATA)
        }

        if (data != null) {
            // Initial pose data is applied through post, so it runs later on the UI thread once
            // onCreate has finished setting the view up.
            binding.sceneView.post {
                binding.sceneView.resetPreset(data)
            }
        }
    }
}
