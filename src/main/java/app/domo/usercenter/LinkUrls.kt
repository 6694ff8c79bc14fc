/*
 * Holds the help, agreement and policy links the app opens, as parsed Uri values. The fixed links
 * are parsed once when the object is initialised. The edition-dependent links are getters that
 * call DimoCommunity.isGlobalEdition() on every read, so they follow the flag's current value
 * instead of caching it. Four of those getters return null for the global edition, so callers of
 * the nullable ones must handle a missing link.
 */
package app.domo.usercenter

import android.net.Uri
import com.talribex.community.DimoCommunity

/**
 * 常用帮助链接。
 */
object LinkUrls {

    // ── 固定的通用链接 ──────────────────────────────────────────────────
    val ACCOUNT_CANCELLATION_URI: Uri =
        Uri.parse("https://www.community.example/agreements/account-cancellation-instructions.html")
    val COMMUNITY_CONVENTION_URI: Uri =
        Uri.parse("https://www.community.example/agreements/community-convention.html")
    val AI_SERVICE_AGREEMENT_URI: Uri =
        Uri.parse("https://help.community.example/ai-service-agreement")
    val MINORS_PROTECTION_URI: Uri =
        Uri.parse("https://www.community.example/agreements/protection-of-minors-rule.html")
    val WHAT_IS_DOMO_URI: Uri =
        Uri.parse("https://www.community.example/help/what-is-the-app.html")
    /**
     * The moderation help links from here on are the same in both editions, unlike the getter
     * group below that switches on the global-edition flag.
     */
    val MODERATOR_URI: Uri =
        Uri.parse("https://help.community.example/moderator")
    val MOD_QUEUE_URI: Uri =
        Uri.parse("https://help.community.example/what-is-mod-queue")
    val REMOVAL_REASON_URI: Uri =
        Uri.parse("https://help.community.example/about-reason-for-removal")
    val DOMO_RULES_URI: Uri =
        Uri.parse("https://help.community.example/what-are-the-community-rules")
    /** 锁定风格说明 */
    val LOCKED_STYLE_URI: Uri =
        Uri.parse("https://help.community.example/locked-painting-style")
    val POST_FLAIR_URI: Uri =
        Uri.parse("https://help.community.example/what-is-post-flair")
    val MOD_SETTING_URI: Uri =
        Uri.parse("https://help.community.example/how-to-use-mod-setting")

    // ── 图片处理说明 / 法律文件（随 isGlobalEdition 切换） ────────────────────────────────
    val imageHelpUri: Uri
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://help.community.example/what-is-ultrapix")
        else Uri.parse("https://help.global-app.example/what-is-finefix")

    /** 上色教程；isGlobalEdition 时返回 null */
    val colorFillingTutorialUri: Uri?
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://help.community.example/tutorial-color-filling") else null

    /** 参考图教程 */
    val img2ImgTutorialUri: Uri?
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://help.community.example/tutorial-img2img") else null

    /** 动作控制教程 */
    val poseTutorialUri: Uri?
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://help.community.example/tutorial-pose") else null

    /** 帮助中心首页 */
    val helpHomeUri: Uri?
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://help.community.example") else null

    /**
     * MO 说明页
     */
    val whatIsMoUri: Uri
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://www.community.example/help/what-is-mo.html")
        else Uri.parse("https://help.global-app.example/what-is-mo")

    /**
     * Each read parses a fresh Uri. The non-global edition gets the agreements page and the global
     * edition a page on a separate help host, and neither branch returns null.
     */
    val privacyPolicyUri: Uri
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://www.community.example/agreements/privacy.html")
        else Uri.parse("https://help.global-app.example/privacy-policy")

    /**
     * Works the same way as privacyPolicyUri: the edition is checked on each access and a non-null
     * Uri is always returned.
     */
    val termsOfServiceUri: Uri
        get() = if (!DimoCommunity.isGlobalEdition()) Uri.parse("https://www.community.example/agreements/service.html")
        else Uri.parse("https://help.global-app.example/terms-of-service")
}
