package api

import com.talribex.community.service.model.DomoErrorCode
import com.talribex.community.service.model.DomoResult

/**
 * Callback for [DomoResult] responses.
 */
abstract class DomoResultCallback<T, E>(codes: Array<E>) : DomoApiBaseCallback<DomoResult<T>, E>(codes)
    where E: Enum<E>, E: DomoErrorCode
