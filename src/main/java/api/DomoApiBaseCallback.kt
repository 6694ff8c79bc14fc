package api

import com.google.gson.Gson
import com.talribex.community.service.model.DomoBaseResult
import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoErrorResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base callback for the Domo API.
 * All response levels of errors will be dispatched to [onError] method.
 * [codes] are matched against the error code in the HTTP response body,
 * or in the parsed error body when the response has no body.
 */
abstract class DomoApiBaseCallback<R: DomoBaseResult, E>(val codes: Array<E>): Callback<R>
    where E: Enum<E>, E: DomoErrorCode {

    /**
     * No response exists here, so everything but the throwable is null; a null httpErrorCode only
     * ever marks this transport failure.
     */
    final override fun onFailure(call: Call<R>, t: Throwable) {
        onError(t, null, null, null)
    }

    final override fun onResponse(call: Call<R>, response: Response<R>) {
        val body = response.body()
        if (body == null) {
            try {
                response.errorBody()?.let {
                    val errorBody = Gson().fromJson(it.charStream(), DomoErrorResult::class.java)
                    // Returning from inside let leaves onResponse, so the fallback dispatch below
                    // runs only when there is no error body or parsing it threw.
                    return dispatchError(response, errorBody?.code, errorBody.data)
                }
            } catch (e: Exception) {
                // Parse failures fall through to a dispatch without a server code.
                e.printStackTrace()
            }

            /* 无法解析 errorBody */
            return dispatchError(response, null, null)
        }

        // 标记 2xx 错误
        if (body.code == 0) {
            // Only code 0 counts as success; a 2xx body carrying any other code becomes an error.
            return onSuccess(body)
        } else {
            /* 解析完成后则走此处 */
            return dispatchError(response, body.code, null)
        }
    }

    /**
     * Dispatch the error to [onError].
     * If there is any error code matches [codes], `errorCode` will be its instance.
     * Otherwise it will be `null`, and that means responses contains a unknown error code, and you need process the HTTP response code manually.
     * However if all levels of error are not work, the `errorCode` value will also be `null`, too.
     * So you need check if the `httpErrorCode` is `null` first, to make sure that the response really works.
     */
    fun dispatchError(response: Response<R>, domoErrorCode: Int?, errorData: Map<String, *>?) {
        // Matches on raw value and the first hit wins; a null server code or an empty codes array
        // gives a null errorCode.
        for (errorCode in codes) {
            if (domoErrorCode != null && errorCode.raw == domoErrorCode) {
                // 匹配 body.code
                return onError(Throwable("Cannot parse data, response: $response"), errorCode, errorData, response.code())
            }
        }
        // 既不是 body.code 也不是 httpErrorCode
        return onError(Throwable("Cannot parse data, response: $response"), null, errorData, response.code())
    }

    /**
     * @param t The Throwable that caused the failure.
     * @param errorCode The error code produced if there is an error, can be null.
     * if the error code is null, you need process manually based on `httpErrorCode` **if not null**.
     * @param errorBody The error result body from server, can be null.
     * @param httpErrorCode The HTTP error code that comes from server, can be null.
     *
     * This error can trigger both from network and parsing level.
     */
    abstract fun onError(t: Throwable, errorCode: E?, errorBody: Map<String, *>?, httpErrorCode: Int?)

    /**
     * Receives only a non-null body whose code is 0.
     */
    abstract fun onSuccess(body: R)
}
