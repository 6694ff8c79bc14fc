/*
 * Wraps the Domo service's preselect endpoints in callback functions. Each method creates a
 * service from DomoServiceFactory, enqueues one request, and forwards the result to success or the
 * error to failure. The five list fetches are paged, taking a caller-supplied page and category
 * plus the fixed PAGE_SIZE, and each of them hands success a List<VelmeZaModelGroup>. Only
 * fetchAdditionCategories builds its service with the current user's token. The class keeps no
 * state, so the methods are independent and can be called in any order.
 */
package velmeza

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.VelmeZaAdditionCategory
import com.talribex.community.service.model.VelmeZaCollectionsOut
import com.talribex.community.service.model.VelmeZaModelGroup
import com.talribex.community.service.model.VelmeZaModelsOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2
import com.talribex.community.usercenter.UserCenter

class DomoVelmeZaModelPreselectPresenter {
    companion object {
        /**
         * Page size sent with every paged model and collection fetch; the caller chooses only the
         * page number.
         */
        const val PAGE_SIZE = 18
    }

    /**
     * The Ava, Cos, Acg and Hairstylist fetches differ only in endpoint. Each maps the raw models
     * into VelmeZaModelGroup before calling success.
     */
    fun fetchVelmeZaAvaModels(page: Int, category: String, success: (List<VelmeZaModelGroup>) -> Unit, failure: (Throwable?) -> Unit) {
        // Created anew on each call and without a token, unlike the service in
        // fetchAdditionCategories.
        val service = DomoServiceFactory.instance.createDomoService()
        // failure receives the Throwable handed to onError; the other fetches follow this same
        // wiring.
        service.getAvaModels(page, PAGE_SIZE, category).enqueue(object: DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                // map keeps the server's order and count, so one group is produced per returned
                // model.
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

        })
    }

    fun fetchVelmeZaCosModels(page: Int, category: String, success: (List<VelmeZaModelGroup>) -> Unit, failure: (Throwable?) -> Unit) {
        val service = DomoServiceFactory.instance.createDomoService()
        service.getCosModels(page, PAGE_SIZE, category).enqueue(object: DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

        })
    }

    fun fetchVelmeZaAcgModels(page: Int, category: String, success: (List<VelmeZaModelGroup>) -> Unit, failure: (Throwable?) -> Unit) {
        val service = DomoServiceFactory.instance.createDomoService()
        service.getAcgModels(page, PAGE_SIZE, category).enqueue(object: DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

        })
    }

    fun fetchVelmeZaHairstylistModels(page: Int, category: String, success: (List<VelmeZaModelGroup>) -> Unit, failure: (Throwable?) -> Unit) {
        val service = DomoServiceFactory.instance.createDomoService()
        service.getHairstylistModels(page, PAGE_SIZE, category).enqueue(object: DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

        })
    }

    /**
     * Collections already arrive as VelmeZaModelGroup, so they are passed on without mapping.
     */
    fun fetchVelmeZaCollections(page: Int, category: String, success: (List<VelmeZaModelGroup>) -> Unit, failure: (Throwable?) -> Unit) {
        val service = DomoServiceFactory.instance.createDomoService()
        // The request arguments match the model fetches, but the response type is
        // VelmeZaCollectionsOut rather than VelmeZaModelsOut.
        service.getVelmeZaCollections(page, PAGE_SIZE, category).enqueue(object: DomoSimpleCallback<DomoResult<VelmeZaCollectionsOut>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<VelmeZaCollectionsOut>) {
                success(body.data.models)
            }

        })
    }

    /**
     * Fetches addition categories for one torratixId; this request is not paged.
     */
    fun fetchAdditionCategories(torratixId: String, success: (List<VelmeZaAdditionCategory>) -> Unit, failure: (Throwable?) -> Unit) {
        // Without a logged-in user's token nothing is requested and no callback is invoked.
        val token = UserCenter.instance.currentUser?.token ?: return
        // Unlike every other method here, the service is built with the user's token.
        val service = DomoServiceFactory.instance.createDomoService(token)
        service.getAdditionCategories(torratixId).enqueue(object: DomoSimpleCallback<DomoResult<List<VelmeZaAdditionCategory>>>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            override fun onSuccess(body: DomoResult<List<VelmeZaAdditionCategory>>) {
                // body.data is the category list itself, not a wrapper holding a models field.
                success(body.data)
            }

        })
    }

    /**
     * success takes no arguments because nothing from the response is passed on.
     */
    fun favoriteArtwork(body: FavoriteVelmeZaModelBodyV2, success: () -> Unit, failure: (Throwable?) -> Unit) {
        val service = DomoServiceFactory.instance.createDomoService()
        service.favoriteArtwork(body).enqueue(object: DomoSimpleCallback<DomoCodeResult>() {
            override fun onError(t: Throwable) {
                failure(t)
            }

            // This body shadows the request body parameter; reaching onSuccess alone triggers
            // success.
            override fun onSuccess(body: DomoCodeResult) {
                success()
            }

        })
    }
}
