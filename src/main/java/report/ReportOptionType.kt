/*
 * Lists the report reasons a user can pick. Ten options reuse the code of the ReportType value
 * with the same name, and TORRATIX_RULE carries its own code, -2. localizedLabel turns an option
 * into display text: the shared options hand off to ReportType, so each label string is defined in
 * one place, while TORRATIX_RULE reads its string resource directly.
 */
package report

import android.content.Context
import com.talribex.community.R

/**
 * 举报选项类型枚举，定义举报时可供用户选择的选项类型
 *
 * @param code 选项类型对应的代码
 */
enum class ReportOptionType(val code: Int) {
    /**
     * 政治相关内容
     */
    POLITICS(ReportType.POLITICS.code),

    /**
     * 恐怖主义相关内容
     */
    TERRORISM(ReportType.TERRORISM.code),

    /**
     * 谣言
     */
    RUMORS(ReportType.RUMORS.code),

    /**
     * 色情内容
     */
    PORNOGRAPHY(ReportType.PORNOGRAPHY.code),

    /**
     * 低俗内容
     */
    VULGARITY(ReportType.VULGARITY.code),

    /**
     * 诈骗
     */
    FRAUD(ReportType.FRAUD.code),

    /**
     * 赌博相关内容
     */
    GAMBLING(ReportType.GAMBLING.code),

    /**
     * 不友好内容
     */
    UNFRIENDLY(ReportType.UNFRIENDLY.code),

    /**
     * 侵权内容
     */
    INFRINGEMENT(ReportType.INFRINGEMENT.code),

    /**
     * 其他类型内容
     */
    OTHER(ReportType.OTHER.code),

    /**
     * 子论坛规则相关举报
     */
    TORRATIX_RULE(-2);

    /**
     * 根据传入的上下文获取当前举报选项类型的本地化标签
     *
     * @param context 上下文对象，用于获取字符串资源
     * @return 本地化后的字符串标签
     */
    fun localizedLabel(context: Context): String = when (this) {
        // Each shared option delegates to the ReportType value of the same name. For example,
        // FRAUD goes to ReportType.FRAUD and then to R.string.report_type_fraud. Because the when
        // is used as an expression, it must cover every option, so adding an option will not
        // compile until it gets a branch here.
        POLITICS -> ReportType.POLITICS.localizedLabel(context)
        TERRORISM -> ReportType.TERRORISM.localizedLabel(context)
        RUMORS -> ReportType.RUMORS.localizedLabel(context)
        PORNOGRAPHY -> ReportType.PORNOGRAPHY.localizedLabel(context)
        VULGARITY -> ReportType.VULGARITY.localizedLabel(context)
        FRAUD -> ReportType.FRAUD.localizedLabel(context)
        GAMBLING -> ReportType.GAMBLING.localizedLabel(context)
        UNFRIENDLY -> ReportType.UNFRIENDLY.localizedLabel(context)
        INFRINGEMENT -> ReportType.INFRINGEMENT.localizedLabel(context)
        OTHER -> ReportType.OTHER.localizedLabel(context)
        // TORRATIX_RULE has no ReportType counterpart, so its label comes straight from resources.
        // ReportType.fromCode(-2) returns null.
        TORRATIX_RULE -> context.getString(R.string.report_type_torratix_rule)
    }
}
