/*
 * Declares the app server's purchase endpoints as a Retrofit interface and builds it on the
 * Retrofit instance that DomoApi returns for a token. Each method returns a Call that has not
 * started yet, so the caller chooses whether to execute or enqueue it. GET methods send no body,
 * and POST methods send their In model as the request body. Every answer is wrapped in DomoResult,
 * except the coupon endpoint, which answers only a DomoCodeResult.
 */
package network

import api.DomoApi
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import cool.domo.community.android.service.model.AlipayRepayOut
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementIn
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementOut
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementPayStateIn
import cool.domo.community.android.service.model.AlipaySubscriptionAgreementPayStateOut
import cool.domo.community.android.service.model.ApplyCouponIn
import cool.domo.community.android.service.model.DomoCoinsProductsOut
import cool.domo.community.android.service.model.DomoVIPProductsOut
import cool.domo.community.android.service.model.DomoVIPProductsOutV3
import cool.domo.community.android.service.model.PreorderCheckOut
import cool.domo.community.android.service.model.PreorderIn
import cool.domo.community.android.service.model.WXPayPrepayOut
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The purchase API of the app's server (host root, like the user center): VIP and coin products,
 * coupons, preorders for the payment apps and the paid state of a preorder.
 */
interface PayApi {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path the base URL carries.
     */
    @GET("/pay/vip-products")
    fun getVipProducts(): Call<DomoResult<DomoVIPProductsOut>>

    @GET("/pay/vip-products/v3")
    fun getVipProductsV3(): Call<DomoResult<DomoVIPProductsOutV3>>

    @GET("/pay/coins-products")
    fun getDomoCoinsProducts(): Call<DomoResult<DomoCoinsProductsOut>>

    @POST("/pay/coupons/apply")
    fun applyCoupon(@Body body: ApplyCouponIn): Call<DomoCodeResult>

    /**
     * The Alipay and WeChat preorders take the same PreorderIn body but answer different prepay
     * models, one for each payment app.
     */
    @POST("/pay/alipay/preorder")
    fun alipayPreorder(@Body body: PreorderIn): Call<DomoResult<AlipayRepayOut>>

    @POST("/pay/wechat/preorder")
    fun wechatPreorder(@Body body: PreorderIn): Call<DomoResult<WXPayPrepayOut>>

    @POST("/pay/alipay/subscription-agreement")
    fun alipaySubscriptionAgreement(@Body body: AlipaySubscriptionAgreementIn): Call<DomoResult<AlipaySubscriptionAgreementOut>>

    @POST("/pay/alipay/subscription-agreement/pay-state")
    fun alipaySubscriptionAgreementPayState(@Body body: AlipaySubscriptionAgreementPayStateIn): Call<DomoResult<AlipaySubscriptionAgreementPayStateOut>>

    /** Whether the preorder has been paid. */
    @GET("/pay/preorders/{preorderId}")
    fun checkOutPreorder(@Path("preorderId") preorderId: String): Call<DomoResult<PreorderCheckOut>>
}

/**
 * Creates the [PayApi]; without a token given it sends the signed-in user's.
 */
object ApiClient {
    /**
     * Builds a new proxy on every call, from whatever Retrofit instance DomoApi.retrofit returns
     * for the given token, including null.
     */
    fun createService(token: String? = null): PayApi = DomoApi.retrofit(token).create(PayApi::class.java)

    /**
     * Another name for createService: for the same token, both give the same kind of proxy.
     */
    fun service(token: String? = null): PayApi = createService(token)
}
