/*
 * Lists whether an image keeps its own transparency, is translucent, or is known to be opaque.
 */
package app.transform

/**
 * 图片透明度
 */
internal enum class Opacity {
    /** 保留原始图片透明度 */
    UNCHANGED,

    TRANSLUCENT,

    /**
     * 图片确定不透明
     */
    OPAQUE
}
