package api

import app.domo.usercenter.ApiServiceFactory
import com.talribex.community.service.model.AvatarMall
import com.talribex.community.service.model.BindPhoneBody
import com.talribex.community.service.model.Comment
import com.talribex.community.service.model.CommentCreate
import com.talribex.community.service.model.CreateCommentErrorCode
import com.talribex.community.service.model.DomoCodeResult
import com.talribex.community.service.model.DomoResult
import com.talribex.community.service.model.PhoneValidErrorCode
import com.talribex.community.service.model.Profile
import com.talribex.community.service.model.RebindingCode
import com.talribex.community.service.model.SMSErrorCode
import com.talribex.community.service.model.SaveAvatarErrorCode
import com.talribex.community.service.model.SaveAvatarIn
import com.talribex.community.service.model.SendSMSBody
import com.talribex.community.service.model.SendSMSBodyV2
import com.talribex.community.usercenter.model.CancelAccountBody
import com.talribex.community.usercenter.model.CancelAccountReason
import com.talribex.community.usercenter.model.CancelAccountTokenBody
import com.talribex.community.usercenter.model.CancelAccountTokenResult

/**
 * A helper for common API calls
 * without utilizing specific exception handling approaches.
 *
 * If these methods doesn't meet your requirements, you need call the API directly instead.
 *
 * Every call MUST contains `success` and `failure` callbacks, and every error provide
 * `errorCode` enum parsed from server response.
 */
object DomoApiClient {

    /** The client itself, for callers that reach it as `DomoApiClient.instance`. */
    val instance: DomoApiClient get() = this

    /**
     * Sends an SMS to a phone number, to change a new phone number login info.
     *
     * @param body The request body describing the phone number to send the SMS to.
     *
     * @see RebindingCode
     * @see sendSmsCode
     */
    fun sendSms(body: SendSMSBody, success: () -> Unit, failure: (Throwable, RebindingCode?) -> Unit) {
        // Each call creates a fresh service and enqueues asynchronously, so success or failure
        // fires later from the callback. Passing every RebindingCode value lets any of them match
        // the server code.
        DomoServiceFactory.createDomoService().sendSms(body).enqueue(
            SendSmsCallback(success, failure, RebindingCode.values())
        )
    }

    /**
     * Sends an SMS code to the user's registered phone number, to checkout user identity.
     *
     * @see SMSErrorCode
     * @see sendSms
     */
    fun sendSmsCode(onSuccess: () -> Unit, onError: (Throwable, SMSErrorCode?) -> Unit) {
        // Takes no request body; like cancelAccount, cancelAccountToken and bindPhone it goes
        // through ApiServiceFactory instead of DomoServiceFactory.
        ApiServiceFactory.createService().sendCancelAccountCode().enqueue(
            SmsCodeCallback(onSuccess, onError, SMSErrorCode.values())
        )
    }

    /**
     * Sends an SMS with the [SendSMSBodyV2] request body.
     *
     * @see SMSErrorCode
     */
    fun sendSmsV2(body: SendSMSBodyV2, success: () -> Unit, failure: (Throwable, SMSErrorCode?) -> Unit) {
        // Reports errors with SMSErrorCode, the same enum as sendSmsCode, while sendSms uses
        // RebindingCode.
        DomoServiceFactory.createDomoService().sendSmsV2(body).enqueue(
            SendSmsV2Callback(success, failure, SMSErrorCode.values())
        )
    }

    /**
     * Cancels the user's account, then the user will lose all data and can't use it to login anymore.
     *
     * @see PhoneValidErrorCode
     * @see sendSmsCode
     * @see cancelAccountToken
     */
    fun cancelAccount(cancelAccountToken: String, reason: CancelAccountReason, onCancelAccountSuccess: () -> Unit, onCancelAccountError: (Throwable, PhoneValidErrorCode?) -> Unit) {
        // The token is the string cancelAccountToken hands to its success callback; the reason
        // travels in the same body.
        ApiServiceFactory.createService().cancelAccount(CancelAccountBody(cancelAccountToken, reason))
            .enqueue(CancelAccountCallback(onCancelAccountSuccess, onCancelAccountError, PhoneValidErrorCode.values()))
    }

    /**
     * Retrieves the cancel account token for the given code.
     * You should use this token to cancel an account.
     *
     * @see PhoneValidErrorCode
     * @see cancelAccount
     */
    fun cancelAccountToken(
        code: String,
        success: (String) -> Unit,
        failure: (Throwable, PhoneValidErrorCode?) -> Unit
    ) {
        // Only the cancelAccountToken field of the result reaches success.
        ApiServiceFactory.createService().cancelAccountToken(CancelAccountTokenBody(code))
            .enqueue(CancelAccountTokenCallback(success, failure, PhoneValidErrorCode.values()))
    }

    /**
     * Changes a new phone number for using to login.
     *
     * @see PhoneValidErrorCode
     */
    fun bindPhone(
        area: String,
        phone: String,
        code: String,
        success: (Profile) -> Unit,
        failure: (Throwable, PhoneValidErrorCode?) -> Unit
    ) {
        // The area code, phone and verification code are sent together in one BindPhoneBody.
        ApiServiceFactory.createService().bindPhone(BindPhoneBody(area, phone, code))
            .enqueue(BindPhoneCallback(success, failure, PhoneValidErrorCode.values()))
    }

    /**
     * Creates a comment and passes the created [Comment] to `success`.
     *
     * @see CreateCommentErrorCode
     */
    fun createComment(
        commentCreate: CommentCreate,
        success: (Comment) -> Unit,
        failure: (Throwable, CreateCommentErrorCode?) -> Unit
    ) {
        // Errors map to CreateCommentErrorCode; as elsewhere, an unmatched code arrives as null.
        DomoServiceFactory.createDomoService().createComment(commentCreate)
            .enqueue(CreateCommentCallback(success, failure, CreateCommentErrorCode.values()))
    }

    /**
     * Saves the avatar and passes the resulting [AvatarMall] to `success`.
     *
     * @see SaveAvatarErrorCode
     */
    fun saveAvatar(
        body: SaveAvatarIn,
        success: (AvatarMall) -> Unit,
        failure: (Throwable, SaveAvatarErrorCode?) -> Unit
    ) {
        // Errors map to SaveAvatarErrorCode; an unmatched or missing server code arrives as null.
        DomoServiceFactory.createDomoService().saveAvatar(body)
            .enqueue(SaveAvatarCallback(success, failure, SaveAvatarErrorCode.values()))
    }

    /**
     * Every callback below forwards just the throwable and matched code. errorBody and
     * httpErrorCode are dropped, so a network failure, an unparseable body and an unknown server
     * code all reach failure with a null code and are told apart only by the throwable.
     */
    private class CancelAccountCallback(
        val success: () -> Unit,
        val failure: (Throwable, PhoneValidErrorCode?) -> Unit,
        codes: Array<PhoneValidErrorCode>
    ) : DomoCodeResultCallback<PhoneValidErrorCode>(codes) {
        /**
         * DomoCodeResult carries no payload here, so success takes no arguments.
         */
        override fun onSuccess(body: DomoCodeResult) = success()

        override fun onError(
            t: Throwable,
            errorCode: PhoneValidErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }
    }

    /**
     * Same shape as CancelAccountCallback, differing only in the error enum.
     */
    private class SendSmsV2Callback(
        val success: () -> Unit,
        val failure: (Throwable, SMSErrorCode?) -> Unit,
        codes: Array<SMSErrorCode>
    ) : DomoCodeResultCallback<SMSErrorCode>(codes) {
        override fun onSuccess(body: DomoCodeResult) = success()

        override fun onError(
            t: Throwable,
            errorCode: SMSErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }
    }

    /**
     * Matches RebindingCode rather than SMSErrorCode, mirroring sendSms.
     */
    private class SendSmsCallback(
        val success: () -> Unit,
        val failure: (Throwable, RebindingCode?) -> Unit,
        codes: Array<RebindingCode>
    ) : DomoCodeResultCallback<RebindingCode>(codes) {
        override fun onSuccess(body: DomoCodeResult) = success()

        override fun onError(
            t: Throwable,
            errorCode: RebindingCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }
    }

    private class SmsCodeCallback(
        val success: () -> Unit,
        val failure: (Throwable, SMSErrorCode?) -> Unit,
        codes: Array<SMSErrorCode>
    ) : DomoCodeResultCallback<SMSErrorCode>(codes) {
        override fun onSuccess(body: DomoCodeResult) = success()

        override fun onError(t: Throwable, errorCode: SMSErrorCode?, errorBody: Map<String, *>?, httpErrorCode: Int?) {
            failure(t, errorCode)
        }
    }

    /**
     * From here on the callbacks extend DomoResultCallback, so success receives data from the
     * result instead of nothing.
     */
    private class CancelAccountTokenCallback(
        val success: (String) -> Unit,
        val failure: (Throwable, PhoneValidErrorCode?) -> Unit,
        codes: Array<PhoneValidErrorCode>
    ) : DomoResultCallback<CancelAccountTokenResult, PhoneValidErrorCode>(codes) {
        /**
         * Reads body.data only after the base class has seen code 0.
         */
        override fun onSuccess(body: DomoResult<CancelAccountTokenResult>) = success(body.data.cancelAccountToken)

        override fun onError(
            t: Throwable,
            errorCode: PhoneValidErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }
    }

    private class BindPhoneCallback(
        val success: (Profile) -> Unit,
        val failure: (Throwable, PhoneValidErrorCode?) -> Unit,
        codes: Array<PhoneValidErrorCode>
    ) : DomoResultCallback<Profile, PhoneValidErrorCode>(codes) {
        override fun onError(
            t: Throwable,
            errorCode: PhoneValidErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }

        /**
         * success gets body.data as the Profile returned after binding.
         */
        override fun onSuccess(body: DomoResult<Profile>) = success(body.data)
    }

    private class CreateCommentCallback(
        val success: (Comment) -> Unit,
        val failure: (Throwable, CreateCommentErrorCode?) -> Unit,
        codes: Array<CreateCommentErrorCode>
    ) : DomoResultCallback<Comment, CreateCommentErrorCode>(codes) {
        override fun onError(
            t: Throwable,
            errorCode: CreateCommentErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }

        /**
         * The Comment handed to success is body.data from the create response.
         */
        override fun onSuccess(body: DomoResult<Comment>) = success(body.data)
    }

    private class SaveAvatarCallback(
        val success: (AvatarMall) -> Unit,
        val failure: (Throwable, SaveAvatarErrorCode?) -> Unit,
        codes: Array<SaveAvatarErrorCode>
    ) : DomoResultCallback<AvatarMall, SaveAvatarErrorCode>(codes) {
        override fun onError(
            t: Throwable,
            errorCode: SaveAvatarErrorCode?,
            errorBody: Map<String, *>?,
            httpErrorCode: Int?
        ) {
            failure(t, errorCode)
        }

        /**
         * The AvatarMall handed to success is body.data from the save response.
         */
        override fun onSuccess(body: DomoResult<AvatarMall>) = success(body.data)
    }
}
