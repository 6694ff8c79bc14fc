package api

import config.Environment
import config.Host

/**
 * Creates the [DomoService] for a login token (null: anonymous). Reached both as
 * `DomoServiceFactory.createDomoService(token)` and `DomoServiceFactory.instance.createDomoService(authToken)`.
 */
class DomoServiceFactory private constructor() {

    /** The [DomoService] of API version 2, under `<server>/v2/`. */
    fun createDomoService(authToken: String? = null): DomoService =
        DomoApi.retrofit(authToken, Environment.baseUrl(Host.Domo) + "v2/").create(DomoService::class.java)

    /** The service as another of its names (`createDomoService<PostApi>(token)`). */
    inline fun <reified T : Any> createDomoService(authToken: String? = null): T =
        DomoApi.retrofit(authToken, Environment.baseUrl(Host.Domo) + "v2/").create(T::class.java)

    /** The [DomoService] of API version 1, under `<server>/v1/` (used by comment detail). */
    fun createDomoServiceV1(authToken: String? = null): DomoService =
        DomoApi.retrofit(authToken, Environment.baseUrl(Host.Domo) + "v1/").create(DomoService::class.java)

    companion object {
        @JvmField
        val instance = DomoServiceFactory()

        @JvmStatic
        fun getInstance(): DomoServiceFactory = instance

        fun createDomoService(token: String? = null): DomoService = instance.createDomoService(token)

        /** The service for plain file downloads. */
        fun getCommunityApi(): DomoService = instance.createDomoService(null)
    }
}
