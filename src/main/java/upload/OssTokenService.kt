/*
 * Declares Retrofit GET endpoints, each returning an OSSUploadToken for one kind of image upload.
 */
package upload

import cool.domo.community.android.storage.OSSUploadToken
import retrofit2.Call
import retrofit2.http.GET

interface OssTokenService {
    /**
     * In Retrofit, a path with a leading slash resolves against the host root, so any path segment
     * in the base URL is dropped.
     */
    @GET("/oss/upload-post-images-token")
    fun getPostImageToken(): Call<OSSUploadToken>

    @GET("/oss/upload-torratix-banner-token")
    fun getTorratixBannerToken(): Call<OSSUploadToken>

    @GET("/oss/upload-torratix-icon-token")
    fun getTorratixIconToken(): Call<OSSUploadToken>

    @GET("/oss/upload-user-banner-token")
    fun getUserBannerToken(): Call<OSSUploadToken>

    @GET("/oss/upload-comment-images-token")
    fun getCommentImageToken(): Call<OSSUploadToken>

    @GET("/oss/upload-report-images-token")
    fun getReportImageToken(): Call<OSSUploadToken>
}
