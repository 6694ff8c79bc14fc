package crop

import android.graphics.Path
import android.graphics.Point
import com.talribex.camera.crop.MultiCropSelectorView

/**
 * Touch callbacks have empty defaults, so implementers override only the ones they need.
 */
interface CropSelectorListener {
    /// 在指定区域的 `border` 位置按钮被按下时调用
    fun multiCropSelectorTouchBegin(
        selector: MultiCropSelectorView,
        location: Point,
        border: CropCorner,
    ) {}

    /// 在指定区域的 `border` 位置按钮移动时调用
    fun multiCropSelectorTouchMove(
        selector: MultiCropSelectorView,
        location: Point,
        border: CropCorner,
    ) {}

    /// 按钮抬起时调用
    fun multiCropSelectorTouchEnd(selector: MultiCropSelectorView) {}


    /**
     * This has no default, so every listener must implement it. The path may be null.
     */
    fun multiCropSelectorAreaPathChange(
        view: MultiCropSelectorView,
        path: Path?,
        areaIndex: Int,
    );
}
