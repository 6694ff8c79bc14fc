/*
 * Maps a raw carrier code to one of three constants, each with its own agreement title and link
 * for the login agreement dialog.
 */
package app.agreement

import android.net.Uri

enum class Carrier(
    val raw: String
) {
    CHINA_MOBILE("CMCC"),
    CHINA_UNICOM("CUCC"),
    CHINA_TELECOM("CTCC");

    /**
     * Both getters use exhaustive when expressions, so a new constant won't compile until it gets
     * a title and a URI.
     */
    val agreementTitle: String
        get() {
            return when (this) {
                Carrier.CHINA_MOBILE -> "《中国移动认证服务条款》"
                Carrier.CHINA_UNICOM -> "《联通统一认证服务条款》"
                Carrier.CHINA_TELECOM -> "《天翼账号认证服务条款》"
            }
        }

    val agreementUri: Uri
        get() {
            return when (this) {
                Carrier.CHINA_MOBILE -> Uri.parse("https://wap.cmpassport.com/resources/html/contract.html")
                Carrier.CHINA_UNICOM -> Uri.parse("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true")
                Carrier.CHINA_TELECOM -> Uri.parse("https://ctaccount.21cn.com/agreementList.html?hidetop=true")
            }
        }

    companion object {

        /**
         * Exact, case-sensitive match on raw: "CTCC" gives the third constant, while "ctcc", an
         * unknown code or null gives null.
         */
        fun fromCode(raw: String?): Carrier? {
            values().forEach {
                if (it.raw == raw) {
                    return it
                }
            }
            return null
        }
    }

}
