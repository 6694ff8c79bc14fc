/*
 * Requests VIP product lists for the signed-in user through ApiClient, in a plain form and a V3
 * form. Both methods need the current user's token and, when there is none, return without calling
 * either callback. Replies arrive through DomoSimpleCallback. The plain form trims the list for
 * users who are not subscribed, repairs the default, and caches the result in productsOut before
 * calling success. Subclasses say whether the user is subscribed.
 */
package vip

import android.app.Activity
import api.DomoSimpleCallback
import com.talribex.community.service.model.DomoResult
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.service.model.DomoPurchaseProductType
import cool.domo.community.android.service.model.DomoVIPProductsOut
import cool.domo.community.android.service.model.DomoVIPProductsOutV3
import network.ApiClient

abstract class VipProductsLoader(val activity: Activity) {

    abstract fun isSubscribed(): Boolean

    /**
     * Passes only the data of a V3 reply to success and turns any error into the argument-less
     * failure; nothing is cached.
     */
    private class ProductsV3Callback(
        private val failure: () -> Unit,
        private val success: (DomoVIPProductsOutV3) -> Unit,
    ) : DomoSimpleCallback<DomoResult<DomoVIPProductsOutV3>>() {
        override fun onSuccess(body: DomoResult<DomoVIPProductsOutV3>) {
            success(body.data)
        }

        override fun onError(t: Throwable) {
            failure()
        }
    }

    /**
     * Holds the last list delivered by loadProducts and stays null until one succeeds;
     * loadProductsV3 never sets it.
     */
    var productsOut: DomoVIPProductsOut? = null
        private set

    fun loadProducts(success: (DomoVIPProductsOut) -> Unit, failure: () -> Unit) {
        UserCenter.getInstance().currentUser?.token?.let { token ->
            ApiClient.service(token)
                .getVipProducts()
                .enqueue(object : DomoSimpleCallback<DomoResult<DomoVIPProductsOut>>() {
                    override fun onSuccess(body: DomoResult<DomoVIPProductsOut>) {
                        val data = body.data
                        // isSubscribed is checked when the reply arrives, not when the request
                        // starts.
                        if (!isSubscribed()) {
                            // Drop auto-renewable products and keep the default pointing at a listed one
                            data.products = body.data.products.filter {
                                it.purchaseProductType != DomoPurchaseProductType.AUTO_RENEWABLE_SUBSCRIPTION
                            }
                            if (!data.products.any { it.productId == data.defaultProductId }) {
                                // The new default is the 12-month product, else the first one
                                // left, else an empty id. For example, if the old default was
                                // auto-renewable and a 12-month product remains, that product
                                // becomes the default.
                                data.defaultProductId = data.products
                                    .firstOrNull { it.months == 12 }
                                    ?.productId
                                    ?: data.products
                                        .firstOrNull()
                                        ?.productId.orEmpty()
                            }
                        }
                        productsOut = data
                        success(data)
                    }

                    override fun onError(t: Throwable) {
                        failure()
                    }
                })
        }
    }

    fun loadProductsV3(success: (DomoVIPProductsOutV3) -> Unit, failure: () -> Unit) {
        UserCenter.getInstance().currentUser?.token?.let { token ->
            ApiClient.service(token)
                .getVipProductsV3()
                .enqueue(ProductsV3Callback(failure, success))
        }
    }

}
