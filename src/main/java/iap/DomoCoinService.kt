/*
 * Wraps two authenticated server calls for Domo coins: loading the coin product catalog and
 * redeeming a code. Each method reads the current user's token and builds a service with it
 * through ApiClient. It then enqueues the request and reports back only through the success or
 * failure lambda it was given. No state is kept between calls.
 */
package iap

import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.service.model.ApplyCouponIn
import cool.domo.community.android.service.model.DomoCoinsProductsOut
import api.DomoSimpleCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import network.ApiClient

/**
 * Handles Domo coin-related API calls: fetching product catalog and applying coupons.
 */
class DomoCoinService {

    /** Fetches available Domo coin purchase options. */
    fun fetchCoinsProducts(
        success: (DomoCoinsProductsOut) -> Unit,
        failure: () -> Unit
    ) {
        // With no signed-in user or no token, the method returns at once and neither success nor
        // failure is ever invoked.
        val token = UserCenter.getInstance().currentUser?.token ?: return

        ApiClient.createService(token).getDomoCoinsProducts().enqueue(object : Callback<DomoResult<DomoCoinsProductsOut>> {
            override fun onResponse(
                call: Call<DomoResult<DomoCoinsProductsOut>>,
                response: Response<DomoResult<DomoCoinsProductsOut>>
            ) {
                // A response with no body or null data counts as failure, and Retrofit's body() is
                // null for non-2xx responses.
                val products = response.body()?.data
                if (products != null) {
                    success(products)
                } else {
                    failure()
                }
            }

            override fun onFailure(call: Call<DomoResult<DomoCoinsProductsOut>>, t: Throwable) {
                failure()
            }
        })
    }

    /** Applies an exchange/promo code for Domo coins. */
    fun applyCoupon(
        code: String,
        success: () -> Unit,
        failure: () -> Unit
    ) {
        val token = UserCenter.getInstance().currentUser?.token ?: return

        ApiClient.createService(token).applyCoupon(
            ApplyCouponIn(code)
        ).enqueue(object : DomoSimpleCallback<DomoCodeResult>() {
            override fun onSuccess(body: DomoCodeResult) {
                success()
            }

            override fun onError(t: Throwable) {
                failure()
            }
        })
    }
}
