package report

import android.content.Context
import com.talribex.community.R

/**
 * 举报类型枚举，定义不同类型的举报及其代码值和本地化标签。
 *
 * @param code 举报类型的代码值
 */
enum class ReportType(val code: Int) {
    /**
     * These codes are also the codes of ReportOptionType, so changing one here changes both.
     */
    POLITICS(1),
    TERRORISM(2),
    RUMORS(3),
    PORNOGRAPHY(4),
    VULGARITY(5),
    FRAUD(6),
    GAMBLING(7),
    UNFRIENDLY(8),
    INFRINGEMENT(9),
    /**
     * OTHER uses -1, outside the positive range. ReportOptionType.TORRATIX_RULE takes -2, so the
     * two must not collide.
     */
    OTHER(-1);

    /**
     * 获取当前举报类型的本地化标签
     *
     * @param context 上下文对象，用于获取字符串资源
     * @return 对应的本地化字符串
     */
    fun localizedLabel(context: Context): String = when (this) {
        POLITICS -> context.getString(R.string.report_type_politics)
        TERRORISM -> context.getString(R.string.report_type_terrorism)
        RUMORS -> context.getString(R.string.report_type_rumors)
        PORNOGRAPHY -> context.getString(R.string.report_type_pornography)
        VULGARITY -> context.getString(R.string.report_type_vulgarity)
        FRAUD -> context.getString(R.string.report_type_fraud)
        GAMBLING -> context.getString(R.string.report_type_gambling)
        UNFRIENDLY -> context.getString(R.string.report_type_unfriendly)
        INFRINGEMENT -> context.getString(R.string.report_type_infringement)
        OTHER -> context.getString(R.string.report_type_other)
    }

    companion object {
        /**
         * 根据代码值获取对应的举报类型
         *
         * @param code 举报类型的代码值，可为空
         * @return 对应的举报类型，若未找到则返回null
         */
        fun fromCode(code: Int?): ReportType? {
            // A null or unknown code returns null rather than OTHER. Every call scans all values.
            return values().firstOrNull { it.code == code }
        }
    }
}
