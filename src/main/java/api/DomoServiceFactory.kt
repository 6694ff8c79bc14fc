package api

/**
 * Creates the [DomoService] for a login token (null: anonymous). Reached both as
 * `DomoServiceFactory.createDomoService(token)` and `DomoServiceFactory.instance.createDomoService(authToken)`.
 */
class DomoServiceFactory private constructor() {

    fun createDomoService(authToken: String? = null): DomoService = DomoApi.createDomoService(authToken)

    /** The service as another of its names (`createDomoService<PostApi>(token)`). */
    inline fun <reified T> createDomoService(authToken: String? = null): T =
        DomoApi.createDomoService(authToken) as T

    fun createDomoServiceV1(authToken: String? = null): DomoService = DomoApi.createDomoServiceV1(authToken)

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
