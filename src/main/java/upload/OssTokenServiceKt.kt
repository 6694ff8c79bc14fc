/*
 * Routes an upload image kind to the matching token request and builds the token service through
 * DomoApi.retrofit.
 */
package upload

import analytics3.UploadImageType
import api.DomoApi
import cool.domo.community.android.storage.OSSUploadToken
import retrofit2.Call

fun OssTokenService.getUploadToken(type: UploadImageType): Call<OSSUploadToken> = when (type) {
    // Three image kinds share the post-image token. For example, an AI_ARTWORK_REFERENCE_IMAGE
    // upload gets the same token as POST_IMAGE.
    UploadImageType.POST_IMAGE, UploadImageType.POST_TEXT_IMAGE, UploadImageType.AI_ARTWORK_REFERENCE_IMAGE ->
        getPostImageToken()

    UploadImageType.COMMENT_IMAGE -> getCommentImageToken()
    UploadImageType.REPORT -> getReportImageToken()
    UploadImageType.TORRATIX_BANNER -> getTorratixBannerToken()
    UploadImageType.TORRATIX_ICON -> getTorratixIconToken()
    UploadImageType.USER_BANNER -> getUserBannerToken()
}

/**
 * Each call creates a new service from the Retrofit instance returned for the given token, which
 * defaults to null.
 */
fun DomoApi.createOssService(token: String? = null): OssTokenService =
    DomoApi.retrofit(token)
        .create(OssTokenService::class.java)
