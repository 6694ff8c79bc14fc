package report

/**
 * 举报对象类型枚举，定义举报功能中可被举报的不同目标类型
 *
 */
enum class ReportTargetType {
    /**
     * 举报帖子
     */
    POST,

    /**
     * 举报评论
     */
    COMMENT,

    /**
     * 举报社区（整个社区）
     */
    COMMUNITY,

    /**
     * 举报用户
     */
    USER;
}
