package com.talribex.community.createPost.velmeZa.picker

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.prirozo.EditorImageAsset
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.talribex.community.createPost.velmeZa.openpose.AIOpenPoseEditorActivity
import com.talribex.community.createPost.velmeZa.viewModel.VelmeZaAcgConfigViewModel
import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.photopicker.PhotoPickerActivity
import photo.upload.LocalImage
import velmeza.ReferenceImage
import velmeza.picker.AiControlType
import java.net.URLEncoder
import java.util.UUID

/**
 * The control (ControlNet) picker of the text-to-image editor, shown as a child of
 * DomoVelmeZaCommandFragment and sharing its view model: pick a control type, pick its reference
 * image, set the strength, and the editor's config takes type, image and strength. Its pages are
 * AIBuildNavGraph's routes; DestinationChangedListener switches the background between them.
 */
class AIBuildControlPickerBottomFragment : BottomSheetDialogFragment() {
    val viewModel: VelmeZaAcgConfigViewModel by viewModels({ requireParentFragment() })

    val aiBuildControlTypes: List<AiControlType> = AiControlType.values().toList()
    val controlPoseEnabled: Boolean get() = viewModel.config?.selectedModel?.controlPoseEnabled ?: true
    val controlColorFillingEnabled: Boolean
        get() = viewModel.config?.selectedModel?.controlColorFillingEnabled ?: true

    /** The detail page's data, kept so that a return to that page shows it again. */
    var controllerDetailViewData: AIBuildControlDetailData? = null
    var similarity: Float? = null
    var processingControlType: AiControlType? = null

    private var composeView: ComposeView? = null
    private var navController: NavHostController? = null
    private var pickImageLauncher: ActivityResultLauncher<PhotoPickerActivity.ResultContract.Params>? = null
    private var poseEditorLauncher: ActivityResultLauncher<AIOpenPoseEditorActivity.Params>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picked image opens the detail page of the control type being processed.
        pickImageLauncher = registerForActivityResult(PhotoPickerActivity.ResultContract()) { images ->
            val image = images?.firstOrNull() ?: return@registerForActivityResult
            val type = processingControlType ?: return@registerForActivityResult
            val controller = navController ?: return@registerForActivityResult
            val orientation = viewModel.config?.orientation ?: VelmeZaOrientation.PORTRAIT
            navigateToDetail(controller, AIBuildControlDetailData(image.toUri().toString(), type, orientation))
        }
        // The pose drawn in the OpenPose editor opens the pose control's detail page.
        poseEditorLauncher = registerForActivityResult(AIOpenPoseEditorActivity.ResultContract()) { pose ->
            val controller = navController ?: return@registerForActivityResult
            navigateToDetail(controller, AIBuildControlDetailData(pose?.imageUri?.toString() ?: return@registerForActivityResult, AiControlType.POSE, pose.orientation))
        }
    }

    /** Opens expanded, as the project's other sheets do: the detail page's Save sits at its foot. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.peekHeight = resources.displayMetrics.heightPixels
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val initialData = arguments?.getString(ARG_DATA)?.let { Gson().fromJson(it, AIBuildControlDetailData::class.java) }
        return ComposeView(requireContext()).also { view ->
            composeView = view
            view.setContent {
                val controller = rememberNavController()
                DisposableEffect(controller) {
                    navController = controller
                    val listener = DestinationChangedListener(this@AIBuildControlPickerBottomFragment, initialData, controller)
                    controller.addOnDestinationChangedListener(listener)
                    onDispose { controller.removeOnDestinationChangedListener(listener) }
                }
                NavHost(controller, startDestination = "control") {
                    AIBuildNavGraph(this@AIBuildControlPickerBottomFragment, controller, initialData).buildRoutes(this)
                }
            }
        }
    }

    override fun onDestroyView() {
        composeView = null
        navController = null
        super.onDestroyView()
    }

    fun setBackgroundRes(@ColorRes backgroundRes: Int) {
        composeView?.setBackgroundResource(backgroundRes)
    }

    fun navigateToDetail(controller: NavHostController, data: AIBuildControlDetailData) {
        controller.navigate("controlDetail/" + URLEncoder.encode(Gson().toJson(data), "UTF-8"))
    }

    fun navigateToHelpPage(controller: NavHostController, helpUri: Uri) {
        controller.navigate("helpPage?url=" + URLEncoder.encode(helpUri.toString(), "UTF-8"))
    }

    /** A control type was chosen: its reference image is picked next, a pose drawn in the OpenPose editor. */
    fun onClickUseButton(type: AiControlType) {
        processingControlType = type
        if (type == AiControlType.POSE) {
            val landscape = viewModel.postVelmeZaAcgOut.value?.aspectRatioSize(VelmeZaOrientation.LANDSCAPE) ?: (1 to 1)
            poseEditorLauncher?.launch(AIOpenPoseEditorActivity.Params(landscape, viewModel.config?.orientation, null))
            return
        }
        pickImageLauncher?.launch(PhotoPickerActivity.ResultContract.Params(1))
    }

    /** The detail page was confirmed: the editor's config takes the control, its image, orientation (its resolution kept) and strength. */
    fun saveControlDetail() {
        val data = controllerDetailViewData ?: return
        val uri = Uri.parse(data.imageUriValue)
        viewModel.setControllerType(data.controlTypeValue)
        viewModel.config?.resolution?.let { viewModel.setResolutionOrientation(it, data.orientationValue) }
        viewModel.setReferenceImage(ReferenceImage(EditorImageAsset(null, LocalImage(UUID.randomUUID().toString(), uri)), null))
        similarity?.let { viewModel.setSimilarity(it) }
        DismissDialogAction(this).invoke()
    }

    companion object {
        private const val ARG_DATA = "controlDetailData"

        /** With [data] the sheet opens straight on that control's detail page. */
        fun newInstance(data: AIBuildControlDetailData?) = AIBuildControlPickerBottomFragment().apply {
            arguments = Bundle().apply { data?.let { putString(ARG_DATA, Gson().toJson(it)) } }
        }
    }
}
