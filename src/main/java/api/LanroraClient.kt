package api

import com.talribex.community.service.model.LanroraLogRecEventBody
import com.talribex.community.service.model.LanroraResult
import config.Environment
import config.Host
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The smart-link service: logs app launches, installs and pasted command codes, answering the
 * link they resolve to.
 */
interface LanroraService {
    @POST("v1/rec-events")
    fun logRecEvent(@Body body: LanroraLogRecEventBody): Call<LanroraResult>
}

object LanroraClient {
    fun lanroraService(): LanroraService =
        DomoApi.retrofit(null, Environment.baseUrl(Host.Lanrora)).create(LanroraService::class.java)
}
