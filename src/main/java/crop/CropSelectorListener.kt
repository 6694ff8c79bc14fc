/*
 * Receives events from a MultiCropSelectorView about touches on a corner handle and about changes
 * to the crop area path.
 */
package crop

import android.graphics.Path
import android.graphics.Point
import com.talribex.camera.crop.MultiCropSelectorView

interface CropSelectorListener {
    /// 在指定区域的 `border` 位置按钮被按下时调用
    fun multiCropSelectorTouchBegin(
        view: MultiCropSelectorView,
        location: Point,
        corner: CropCorner,
    ) {}

    /// 在指定区域的 `border` 位置按钮移动时调用
    fun multiCropSelectorTouchMove(
        view: MultiCropSelectorView,
        location: Point,
        corner: CropCorner,
    ) {}

    /// 按钮抬起时调用
    fun multiCropSelectorTouchEnd(view: MultiCropSelectorView) {}


    /**
     * This is the only method without a default body, so every implementer must provide it and
     * must cope with a null path.
     */
    fun multiCropSelectorAreaPathChange(
        view: MultiCropSelectorView,
        path: Path?,
        cropCount: Int,
    );
}
