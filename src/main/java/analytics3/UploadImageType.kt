/*
 * Describes the upload rules for each kind of image: a required format, a byte limit and an
 * optional target size. Each getter is an exhaustive when over the constants, so adding a constant
 * forces a new case in all three.
 */
package analytics3

import photo.upload.ImageFormat

enum class UploadImageType {
    TORRATIX_ICON,
    POST_IMAGE,
    POST_TEXT_IMAGE,
    USER_BANNER,
    TORRATIX_BANNER,
    REPORT,
    COMMENT_IMAGE,
    AI_ARTWORK_REFERENCE_IMAGE,
    ;

    /**
     * Only TORRATIX_ICON, USER_BANNER and TORRATIX_BANNER return JPEG; the other five return null.
     */
    fun getImageFormat(): ImageFormat? {
        return when (this) {
            TORRATIX_ICON -> ImageFormat.JPEG
            POST_IMAGE -> null
            POST_TEXT_IMAGE -> null
            REPORT -> null
            COMMENT_IMAGE -> null
            AI_ARTWORK_REFERENCE_IMAGE -> null
            USER_BANNER -> ImageFormat.JPEG
            TORRATIX_BANNER -> ImageFormat.JPEG
        }
    }

    /**
     * TORRATIX_ICON, for example, gives 10 * 1024 = 10240.
     */
    fun getMaxBytes(): Int {
        return when (this) {
            TORRATIX_ICON -> 10 * 1024
            POST_IMAGE -> 20 * 1024
            POST_TEXT_IMAGE -> 2 * 1024
            REPORT -> 20 * 1024
            COMMENT_IMAGE -> 10 * 1024
            AI_ARTWORK_REFERENCE_IMAGE -> 1 * 1024
            USER_BANNER -> 20 * 1024
            TORRATIX_BANNER -> 20 * 1024
        }
    }

    /**
     * Returns null where no target size applies. TORRATIX_ICON is square, 512 by 512.
     */
    fun getTargetSize(): Pair<Int, Int>? {
        return when (this) {
            TORRATIX_ICON -> Pair(512, 512)
            POST_IMAGE -> null
            POST_TEXT_IMAGE -> null
            REPORT -> null
            COMMENT_IMAGE -> null
            // AI_ARTWORK_REFERENCE_IMAGE is the only type with a target size whose format getter
            // returns null.
            AI_ARTWORK_REFERENCE_IMAGE -> Pair(1280, 1280)
            USER_BANNER -> Pair(1125, 480)
            TORRATIX_BANNER -> Pair(1125, 480)
        }
    }
}
