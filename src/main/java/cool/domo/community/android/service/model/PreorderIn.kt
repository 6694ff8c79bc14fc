package cool.domo.community.android.service.model

import com.google.gson.annotations.SerializedName
import com.talribex.community.service.model.SelfProfileOut

data class PreorderIn(@SerializedName("product_id") val productId: String)

/** Whether a preorder is paid; a paid one carries the buyer's new profile. */
data class PreorderCheckOut(
    val success: Boolean,
    val profile: SelfProfileOut?,
)

/** An Alipay order string for the Alipay app. */
data class AlipayRepayOut(
    @SerializedName("preorder_id")
    val preorderId: String,
    @SerializedName("order_str")
    val orderStr: String,
)

/** The fields of a WeChat Pay request. */
data class WXPayPrepayOut(
    @SerializedName("preorder_id")
    val preorderId: String,
    val appid: String,
    @SerializedName("partner_id")
    val partnerId: String,
    @SerializedName("prepay_id")
    val prepayId: String,
    @SerializedName("nonce_string")
    val nonceString: String,
    val timestamp: String,
    val `package`: String,
    val sign: String,
)

data class AlipaySubscriptionAgreementIn(@SerializedName("product_id") val productId: String)

/** The Alipay page that signs an auto-renew agreement. */
data class AlipaySubscriptionAgreementOut(
    @SerializedName("agreement_id")
    val agreementId: String,
    @SerializedName("page_url")
    val pageUrl: String,
)

data class AlipaySubscriptionAgreementPayStateIn(@SerializedName("agreement_id") val agreementId: String)

data class AlipaySubscriptionAgreementPayStateOut(
    @SerializedName("agreement_id")
    val agreementId: String,
    val paid: Boolean,
)
