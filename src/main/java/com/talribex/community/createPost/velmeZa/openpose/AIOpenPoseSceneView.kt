/*
 * A ConstraintLayout that holds pose views inside a container, tracks one selected pose, and
 * frames it with an action overlay that has delete, copy and rotate controls. Each pose view is
 * created from preset data and wired in setupPoseView, so its taps, moves and edits report back to
 * the scene. Before an edit the scene saves a snapshot of its data, and when the edit ends it
 * passes that earlier snapshot to onPoseDataChange, so listeners get the state from before the
 * change. A default preset is parsed from a raw JSON resource during construction and applied
 * after layout through post.
 */
package com.talribex.community.createPost.velmeZa.openpose

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import app.velmeza.openpose.translate
import com.google.gson.Gson
import com.talribex.community.R
import com.talribex.community.databinding.AiOpenPoseSceneViewBinding
import com.talribex.community.service.model.AIOpenPosePose
import com.talribex.community.service.model.AIOpenPosePresetData
import java.io.InputStreamReader
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

class AIOpenPoseSceneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the layout's children are attached to the scene.
     */
    val binding: AiOpenPoseSceneViewBinding =
        AiOpenPoseSceneViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set in willChangePose and consumed, then cleared, in didChangePose, so it only holds a value
     * while a drag edit is running.
     */
    private var startChangePoseData: AIOpenPosePresetData? = null
    /**
     * Order matters: poseData emits poses in this order, centerPosePreset matches preset poses to
     * views by index, and the fallback selection uses the last view.
     */
    private val poseViews = mutableListOf<AIOpenPosePoseView>()
    var onPoseDataChange: ((AIOpenPosePresetData) -> Unit)? = null
    var onSelectPointChange: (() -> Unit)? = null
    var onSelectPoseChange: (() -> Unit)? = null
    private val actionView get() = binding.actionView
    /**
     * Only setSelectedPoseView changes this, which keeps the action view's visibility and frame
     * and onSelectPoseChange in step with it.
     */
    var selectedPoseView: AIOpenPosePoseView? = null
        private set

    /**
     * Rebuilt on every read from the container's current size and each view's current pose.
     */
    val data: AIOpenPosePresetData get() = poseData(binding.posesContainer.width, binding.posesContainer.height)

    init {
        poseViews.forEach { setupPoseView(it) }
        // Hidden until a pose is selected.
        actionView.visibility = INVISIBLE
        setupRotationButton()
        actionView.deleteButton.setOnClickListener {
            // Clears the selection first so the action view is hidden before the view is removed
            // from both the list and the container.
            val poseView = selectedPoseView ?: return@setOnClickListener
            setSelectedPoseView(null)
            poseViews.remove(poseView)
            binding.posesContainer.removeView(poseView)
        }
        actionView.copyButton.setOnClickListener {
            val poseView = selectedPoseView ?: return@setOnClickListener
            val newPoseView = AIOpenPosePoseView(context)
            val offset = newPoseView.getPoseRect().first.width() / 2f
            // The copy is shifted right by half the rect width, so a width of 200 places it 100 px
            // to the right of the source.
            val movedPose = poseView.pose.moving(offset, 0f)
            newPoseView.pose = movedPose
            // setupPoseView adds the copy to the container, and selecting it clears point
            // selections and frames the action view around it.
            setupPoseView(newPoseView)
            poseViews.add(newPoseView)
            setSelectedPoseView(newPoseView)
        }
        binding.posesContainer.setSizeChanged { width, height ->
            val data = poseData(width, height)
            centerPosePreset(data)
        }
        // Gson parses the JSON into preset data, and use closes the reader once parsing ends.
        val data = context.resources.openRawResource(R.raw.default_pose_preset)
            .let { inputStream ->
                InputStreamReader(inputStream)
            }.use { inputStreamReader ->
                Gson().fromJson(inputStreamReader, AIOpenPosePresetData::class.java)
            }
        // Deferred until after layout, because addPreset scales by the container size, which is 0
        // during init and would give a scale of 0.
        post {
            resetPreset(data)
        }
    }

    private fun centerPosePreset(data: AIOpenPosePresetData) {
        // Does nothing when the container or the preset has a zero or negative size.
        if (binding.posesContainer.width < 1 || binding.posesContainer.height < 1 || data.width < 1 || data.height < 1) return
        // Half the size difference centers the preset box: a 1000x800 container with a 600x600
        // preset gives (200, 100).
        val distanceMoving =
            Pair(
                (binding.posesContainer.width - data.width) / 2f,
                (binding.posesContainer.height - data.height) / 2f
            )
        if (distanceMoving.first == 0f && distanceMoving.second == 0f) return
        val preset = data.copy()
        preset.move(distanceMoving.first, distanceMoving.second)
        // Poses are assigned by index, so views with no matching preset pose keep their current
        // pose.
        poseViews.forEachIndexed { index, poseView ->
            val newPose = preset.poses.getOrNull(index) ?: return@forEachIndexed
            poseView.pose = newPose
        }
    }

    private fun poseData(width: Int, height: Int): AIOpenPosePresetData {
        return AIOpenPosePresetData(width, height, poseViews.map { it.pose })
    }

    /**
     * Centers the preset in the container, scales it to fit, then appends one new view for each
     * pose after the existing ones.
     */
    fun addPreset(preset: AIOpenPosePresetData, selectFinalPose: Boolean = false) {
        val newPreset = preset.copy()

        val distanceMoving = Pair(
            (binding.posesContainer.width - preset.width) / 2f,
            (binding.posesContainer.height - preset.height) / 2f
        )

        // The smaller ratio makes the preset fit both ways: a 1080x1080 container with a 512x768
        // preset gives min(2.11, 1.41) = 1.41. A zero preset dimension gives a scale of 0.
        val scale = min(
            if (preset.width > 0) binding.posesContainer.width.toFloat() / preset.width else 0f,
            if (preset.height > 0) binding.posesContainer.height.toFloat() / preset.height else 0f
        )

        newPreset.move(distanceMoving.first, distanceMoving.second)
        newPreset.scale(scale)

        newPreset.poses.forEach { pose ->
            val poseView = AIOpenPosePoseView(context)
            poseView.pose = pose
            setupPoseView(poseView)
            poseViews.add(poseView)
        }
        // Only selects when the preset had at most one pose. With zero poses the last existing
        // view is selected, or none if the list is empty.
        if (selectFinalPose && newPreset.poses.size < 2) {
            setSelectedPoseView(poseViews.lastOrNull())
        }
    }

    fun isSelectedPoint(): Boolean {
        return poseViews.any { it.selectedPointView != null }
    }

    /**
     * Prefers the first view that has a selected point. Otherwise it keeps the current selection,
     * or falls back to the last view.
     */
    fun smartSelectPose(){
        poseViews.firstOrNull { it.selectedPointView != null }?.let {
            setSelectedPoseView(it)
            return
        }
        if (selectedPoseView == null) {
            setSelectedPoseView(poseViews.lastOrNull())
        }
    }

    fun smartSelectPoint(){
        poseViews.lastOrNull()?.selectFirstPointView()
    }

    /**
     * Deselecting hides the action view, and each view then drops its point selection.
     */
    fun clearAllSelect() {
        setSelectedPoseView(null)
        poseViews.forEach { it.clearSelection() }
    }

    private fun setupRotationButton() {
        actionView.rotateButton.setOnTouchListener(object : OnTouchListener {
            // Captured on ACTION_DOWN and used as the fixed reference by every ACTION_MOVE.
            private var startAngle = 0.0f
            private var startPose: AIOpenPosePose? = null
            private var startPoint: PointF? = null
            private var startScale = 0.0f
            private var startPreset: AIOpenPosePresetData? = null

            override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
                // With no pose selected, the touch is not consumed.
                val poseView = selectedPoseView ?: return false
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Snapshot of the scene before rotating, reported when the finger lifts.
                        startPreset = data
                        val centerPoint = poseView.getPoseCenterPoint()
                        val loc = IntArray(2)
                        poseView.getLocationOnScreen(loc)
                        // The pose center is converted to screen coordinates so it can be compared
                        // with rawX and rawY.
                        startPoint = PointF(loc[0] + centerPoint.x, loc[1] + centerPoint.y)
                        startPose = poseView.pose

                        // The starting distance from the finger to the center becomes the divisor
                        // for the later scale.
                        startScale = (motionEvent.rawX - startPoint!!.x).let { x ->
                            (motionEvent.rawY - startPoint!!.y).let { y ->
                                sqrt(x * x + y * y)
                            }
                        }

                        startAngle =
                            Math.toDegrees(
                                atan2(
                                    motionEvent.rawY - startPoint!!.y,
                                    motionEvent.rawX - startPoint!!.x
                                ).toDouble()
                            )
                                .toFloat()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val startCenterPoint = startPoint ?: return false
                        val sPose = startPose ?: return false

                        // The scale is relative to the start: a distance of 150 with a start of
                        // 100 gives 1.5.
                        val scale =
                            (motionEvent.rawX - startCenterPoint.x).let { dx ->
                                (motionEvent.rawY - startCenterPoint.y).let { dy ->
                                    sqrt(dx * dx + dy * dy)
                                }
                            }
                        val angle =
                            Math.toDegrees(
                                atan2(
                                    motionEvent.rawY - startCenterPoint.y,
                                    motionEvent.rawX - startCenterPoint.x
                                ).toDouble()
                            )
                                .toFloat()
                        // Both transforms start from the pose saved on ACTION_DOWN, not the
                        // previous frame, so moves do not compound. A start distance of 0 gives a
                        // scale of 0.
                        val newPose =
                            sPose.scalingByCenter(if (startScale > 0f) scale / startScale else 0f)
                                .rotatingByCenter(angle - startAngle)
                        // The stored rotation is the start rotation plus the drag delta: 30° plus
                        // a 45° drag gives 75°.
                        poseView.pose = AIOpenPosePose(newPose.keypoints, angle - startAngle + sPose.rotation)
                        syncActionViewFrame(poseView)
                    }

                    MotionEvent.ACTION_UP -> {
                        startPreset?.let {
                            onPoseDataChange?.invoke(it)
                        }
                        startPreset = null
                    }
                }
                return true
            }
        })
    }

    /**
     * Adds the view to the container at full size and connects its callbacks to the scene.
     */
    private fun setupPoseView(poseView: AIOpenPosePoseView) {
        binding.posesContainer.addView(poseView)
        poseView.layoutParams.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            poseView.layoutParams = it
        }
        setupPoseMove(poseView)
        // Keeps the action frame aligned after every layout pass while this view is selected.
        poseView.viewTreeObserver.addOnGlobalLayoutListener {
            if (poseView == selectedPoseView) {
                syncActionViewFrame(poseView)
            }
        }
        poseView.onSelectPointChange = SelectPointChangeHandler(poseView, this)
        poseView.willChangePose = {
            startChangePoseData = data
        }
        poseView.didChangePose = {
            startChangePoseData?.let {
                onPoseDataChange?.invoke(it)
            }
            startChangePoseData = null
        }
        // A view may select a point on its own only when no pose is selected.
        poseView.allowAutoSelectPoint = {
            selectedPoseView == null
        }
        // Point-only mode blocks moving. Otherwise only the selected pose can move, or any pose
        // when none is selected.
        poseView.allowPoseMove = allowPoseMove@{
            if (isSelectPointOnly()) {
                return@allowPoseMove false
            }
            selectedPoseView == poseView || selectedPoseView == null
        }
    }

    /**
     * Point-only mode is read back from the views, being on if any view fades its lines.
     */
    fun isSelectPointOnly() = poseViews.any { it.isFadeLines() }

    private fun syncActionViewFrame(poseView: AIOpenPosePoseView) {
        val poseRect = poseView.getPoseRect()
        val rect =
            poseRect.first.translate(binding.posesContainer.x, binding.posesContainer.y)
        // The rect is only reassigned when it changed, while the rotation is set every time.
        if (actionView.rect != rect) {
            actionView.rect = rect
        }
        actionView.rotation = poseRect.second
    }

    private fun setupPoseMove(poseView: AIOpenPosePoseView) {
        // A false argument clears all selection. A true one selects this pose unless point-only
        // mode is on.
        poseView.onSingleTap = onSingleTap@{
            if (!it) {
                clearAllSelect()
                return@onSingleTap
            }
            if (isSelectPointOnly()) {
                return@onSingleTap
            }
            setSelectedPoseView(poseView)
        }
        poseView.onMovePose = {
            setSelectedPoseView(poseView)
            syncActionViewFrame(poseView)
        }
    }

    /**
     * Turns point-only mode on or off by setting line fading on each view.
     */
    fun setSelectPointOnly(value: Boolean) {
        poseViews.forEach {
            it.setFadeLines(value)
        }
    }

    fun resetPreset(preset: AIOpenPosePresetData) {
        // Views are removed and the selection cleared before adding, so no removed view stays
        // selected. The point listener is then called because every point selection is gone.
        poseViews.forEach { binding.posesContainer.removeView(it) }
        poseViews.clear()
        setSelectedPoseView(null)
        addPreset(preset, false)
        onSelectPointChange?.invoke()
    }

    fun poseBitmap(): Bitmap {
        // Captures only the container's drawn contents.
        return binding.posesContainer.drawToBitmap()
    }

    fun setSelectedPoseView(value: AIOpenPosePoseView?) {
        // An unchanged value returns early, so listeners are not called again.
        if (selectedPoseView == value) {
            return
        }
        selectedPoseView = value
        if (value != null) {
            poseViews.forEach {
                it.clearSelection()
            }
        }
        actionView.visibility = if (value != null) VISIBLE else INVISIBLE
        if (value != null) {
            syncActionViewFrame(value)
        }
        onSelectPoseChange?.invoke()
    }

    fun setSceneAspectRatioString(aspectRatio: String) {
        // Assumes the container uses ConstraintLayout params. ConstraintLayout parses the ratio
        // string, for example "16:9".
        binding.posesContainer.layoutParams = binding.posesContainer.layoutParams.let {
            (it as LayoutParams).dimensionRatio = aspectRatio
            it
        }
    }

    /**
     * Called when a view's point selection changes. Selecting a point deselects the pose so pose
     * and point selections do not overlap, and the change is then passed on to the scene's
     * listener.
     */
    private class SelectPointChangeHandler(
        private val poseView: AIOpenPosePoseView,
        private val sceneView: AIOpenPoseSceneView,
    ) : Function0<Unit> {
        override fun invoke() {
            if (poseView.selectedPointView != null) {
                sceneView.setSelectedPoseView(null)
            }
            sceneView.onSelectPointChange?.invoke()
        }
    }

}
