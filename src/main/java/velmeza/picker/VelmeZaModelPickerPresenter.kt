/*
 * Fetches paged model lists and collections from the Domo service and posts favorites, handing
 * results to success and failure lambdas supplied by the caller. Each method creates a service
 * through DomoServiceFactory and enqueues a single call with a DomoSimpleCallback. That callback
 * forwards either the data taken from the response body or the Throwable it received. The
 * presenter has no fields, so its methods share no state and can be called in any order. Every
 * list request asks for PAGE_SIZE items for the page index the caller passes.
 */
package velmeza.picker

import api.DomoServiceFactory
import api.DomoSimpleCallback
import com.talribex.community.service.model.VelmeZaCollectionsOut
import com.talribex.community.service.model.VelmeZaModelGroup
import com.talribex.community.service.model.VelmeZaModelsOut
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.FavoriteVelmeZaModelBodyV2

class VelmeZaModelPickerPresenter {

    companion object {
        /**
         * Sent as the page size with every list request in this class, next to the page index the
         * caller passes, so a change here affects all five fetch methods at once.
         */
        const val PAGE_SIZE = 18
    }

    /**
     * Reports only completion: the DomoCodeResult body is dropped, so success receives no data
     * about the outcome.
     */
    fun favoriteArtwork(
        body: FavoriteVelmeZaModelBodyV2,
        success: () -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.favoriteArtwork(body).enqueue(object : DomoSimpleCallback<DomoCodeResult>() {
            override fun onSuccess(body: DomoCodeResult) {
                success()
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    /**
     * Requests one page of models for the given category and converts each returned model with
     * toVelmeZaModelGroup before handing the whole list to success.
     */
    fun fetchVelmeZaAcgModels(
        page: Int,
        category: String,
        success: (List<VelmeZaModelGroup>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.getAcgModels(page, PAGE_SIZE, category).enqueue(object :
            DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

            // The error is passed to the caller unchanged; this presenter does not retry or
            // translate it.
            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    /**
     * Same flow as fetchVelmeZaAcgModels, but the request goes through getAvaModels.
     */
    fun fetchVelmeZaAvaModels(
        page: Int,
        category: String,
        success: (List<VelmeZaModelGroup>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.getAvaModels(page, PAGE_SIZE, category).enqueue(object :
            DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    /**
     * Same flow as fetchVelmeZaAcgModels, but the request goes through getCosModels.
     */
    fun fetchVelmeZaCosModels(
        page: Int,
        category: String,
        success: (List<VelmeZaModelGroup>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.getCosModels(page, PAGE_SIZE, category).enqueue(object :
            DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    /**
     * Same flow as fetchVelmeZaAcgModels, but the request goes through getHairstylistModels.
     */
    fun fetchVelmeZaHairstylistModels(
        page: Int,
        category: String,
        success: (List<VelmeZaModelGroup>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.getHairstylistModels(page, PAGE_SIZE, category).enqueue(object :
            DomoSimpleCallback<DomoResult<VelmeZaModelsOut>>() {
            override fun onSuccess(body: DomoResult<VelmeZaModelsOut>) {
                success(body.data.models.map { it.toVelmeZaModelGroup() })
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }

    /**
     * Uses the same paging and category parameters as the model fetches.
     */
    fun fetchCollections(
        page: Int,
        category: String,
        success: (List<VelmeZaModelGroup>) -> Unit,
        failure: (Throwable) -> Unit,
    ) {
        val service = DomoServiceFactory.createDomoService()
        service.getVelmeZaCollections(page, PAGE_SIZE, category).enqueue(object :
            DomoSimpleCallback<DomoResult<VelmeZaCollectionsOut>>() {
            override fun onSuccess(body: DomoResult<VelmeZaCollectionsOut>) {
                // Unlike the model fetches, the collection response already holds
                // VelmeZaModelGroup items, so they are handed over without any mapping.
                success(body.data.models)
            }

            override fun onError(t: Throwable) {
                failure(t)
            }
        })
    }


}
