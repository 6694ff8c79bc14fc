/*
 * Enumerates the four corners of a crop area with integer codes 0 through 3, and pairs each corner
 * with its diagonal opposite.
 */
package crop

/// 表示标记点在区域对角线上的位置
enum class CropCorner(val value: Int) {
    TOP_LEFT(0x0),
    TOP_RIGHT(0x1),
    BOTTOM_LEFT(0x2),
    BOTTOM_RIGHT(0x3);

    companion object {
        // 返回 `direction` 的对角方向
        fun opposite(direction: CropCorner): CropCorner {
            return when (direction) {
                TOP_LEFT -> BOTTOM_RIGHT
                TOP_RIGHT -> BOTTOM_LEFT
                BOTTOM_LEFT -> TOP_RIGHT
                BOTTOM_RIGHT -> TOP_LEFT
            }
        }
    }
}
