package app.domo.usercenter

import api.DomoApi

/**
 * 创建带 token 的 DomoAuthApi 实例。
 */
object ApiServiceFactory {

    /**
     * 创建带 token 的 API 服务。
     *
     * @param token 认证 token，可为 null。
     * @return DomoAuthApi 实例。
     */
    fun createService(token: String? = null): DomoAuthApi {
        // Every call creates a new service proxy, so a changed token means calling this again
        // rather than reusing an old instance.
        return DomoApi.retrofit(token).create(DomoAuthApi::class.java)
    }
}
