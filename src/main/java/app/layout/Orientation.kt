package app.layout

/**
 * 排列方式
 */
enum class Orientation {
    /** 水平 */
    Horizontal,

    /** 垂直 */
    Vertical;
}
