package api

import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoErrorCode

/**
 * Callback for responses that produce no data other than [com.talribex.community.service.model.DomoBaseResult].
 */
abstract class DomoCodeResultCallback<E>(codes: Array<E>) : DomoApiBaseCallback<DomoCodeResult, E>(codes)
    where E: Enum<E>, E: DomoErrorCode
