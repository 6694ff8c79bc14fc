package api

import com.talribex.community.service.model.DomoBaseResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Simple callback for the Domo API.
 * All response levels of errors will be dispatched to [onError] method.
 */
abstract class DomoSimpleCallback<R: DomoBaseResult>: Callback<R> {

    final override fun onFailure(call: Call<R>, t: Throwable) {
        onError(t)
    }

    final override fun onResponse(call: Call<R>, response: Response<R>) {
        val body = response.body()
        // A null body, including every non-2xx response, and a nonzero code both end in
        // handleParseError; the error body and server code are never read.
        if (body == null) {
            handleParseError(response)
            return
        }

        // 标记 2xx 错误
        if (body.code == 0) {
            onSuccess(body)
        } else {
            /* 解析完成后则走此处 */
            handleParseError(response)
        }
    }

    /**
     * The message carries only response.toString().
     */
    fun handleParseError(response: Response<R>) {
        onError(Throwable("Cannot parse data, response: $response"))
    }

    /**
     * @param t The Throwable that caused the failure.
     *
     * This error can trigger both from network and parsing level.
     */
    abstract fun onError(t: Throwable)

    abstract fun onSuccess(body: R)
}
