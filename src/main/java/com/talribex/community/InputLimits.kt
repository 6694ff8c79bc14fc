/*
 * Collects constant limits, ranges and regexes for names, titles, tags, images, zoom, layout
 * values and image-generation settings. Integer ranges are inclusive at both ends. The font-size
 * and rule-title ranges are getters, so each access re-reads DimoCommunity.isTestEnv() and can
 * give a different upper bound per environment.
 */
package com.talribex.community

object InputLimits {
    // 输入字数上限
    const val MAX_NAME_LENGTH = 15
    const val MAX_DESCRIPTION_LENGTH = 50

    // 标签最多个数
    const val MAX_TAG_COUNT = 16

    // 图片相关
    const val MAX_IMAGE_COUNT = 9
    const val MAX_UPLOAD_BYTES = 20_000

    // 帖子标题上限
    const val MAX_TITLE_LENGTH = 50
    /**
     * Inclusive 1..50, so an empty title falls outside the range and a 50-character title falls
     * inside it.
     */
    val postTitleLengthRange = 1..MAX_TITLE_LENGTH
    fun titleLengthRange(): IntRange = postTitleLengthRange
    /**
     * Matches a whole non-empty string made only of ASCII letters, digits, underscores and CJK
     * ideographs from U+4E00 to U+9FA5.
     */
    val USERNAME_PATTERN = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$".toRegex()
    /**
     * Matches any single character outside the username set, so it can find or strip offending
     * characters.
     */
    val INVALID_USERNAME_CHARS_PATTERN = "[^A-Za-z0-9_\\u4e00-\\u9fa5]".toRegex()

    const val MIN_SELECTION_COUNT = 1

    const val MAX_GRID_COLUMNS = 9

    /**
     * The lower bound equals MIN_ZOOM below.
     */
    val ZOOM_RANGE = 3.0..16.0

    const val MIN_ZOOM = 3.0

    /**
     * These Double ranges start at 0.5, so an integer length of 0 falls outside and a length of 1
     * falls inside.
     */
    val TORRATIX_DESCRIPTION_LENGTH_RANGE = 0.5..280.0
    val HEIGHT_RANGE = 0.5..280.0
    val OFFSET_RANGE = 0.5..280.0
    val DURATION_RANGE = 0.5..1000.0
    val COMMENT_LENGTH_RANGE = 0.5..280.0
    val RADIUS_RANGE = 0.0..280.0
    val CHAR_COUNT_RANGE = 1..2000
    val SCALE_RANGE = 0.5..16.0
    /**
     * Uses the same character set as the username patterns above.
     */
    val TITLE_PATTERN = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$".toRegex()
    val TITLE_INVALID_PATTERN = "[^A-Za-z0-9_\\u4e00-\\u9fa5]".toRegex()
    val MARGIN_RANGE = 0.0..280.0
    val RULE_DESCRIPTION_LENGTH_RANGE = 0.5..280.0
    val TAG_NAME_LENGTH_RANGE = 0.5..12.0
    val STEPS_RANGE = 1..50
    val CFG_SCALE_RANGE = 1f..30f
    val ETA_ANCESTRAL_RANGE = 0f..1f
    val IMG2IMG_STRENGTH_RANGE = 0f..0.6f
    val GLOW_ALPHA_RANGE = 0.3f..0.6f
    val PAGE_COUNT_RANGE = 1..6
    val GRID_SIZE_RANGE = 1..9
    val TAG_COUNT_RANGE = 1..15
    val NEG_PROMPT_LENGTH_RANGE = 0.0..1000.0
    val POSE_STRENGTH_RANGE = 0.0f..2.0f
    val COLOR_FILLING_STRENGTH_RANGE = 0.0f..2.0f
    val ANIMATE_INTENSITY_RANGE = 0..2

    /**
     * 根据环境决定字号上限：
     * - 测试环境: 16sp
     * - 生产环境: 8sp
     */
    val fontSizeRange: ClosedFloatingPointRange<Double>
        get() = 0.0..(if (DimoCommunity.isTestEnv()) 16.0 else 8.0)

    /**
     * 根据环境决定规则标题与举报理由的长度上限：
     * - 测试环境: 48
     * - 生产环境: 24
     */
    val ruleTitleLengthRange: ClosedFloatingPointRange<Double>
        get() = 0.5..(if (DimoCommunity.isTestEnv()) 48.0 else 24.0)

    // UI 交互
    const val DEFAULT_DIM_ALPHA = 0.4f // 默认暗化透明度
    const val PRESSED_DIM_ALPHA = 0.45f // 按下时暗化透明度
    const val HEAVY_DIM_ALPHA = 0.8f    // 加重暗化透明度
    const val FULL_ALPHA = 1.0f  // 完全不透明
    const val DEFAULT_LIMIT = 20

    // AI 作图张数：无 VIP 等级时的范围
    val defaultBatchCountRange: IntRange = MIN_SELECTION_COUNT..4
}
