package cool.domo.community.android.storage

import com.google.gson.annotations.SerializedName

/**
 * Temporary credentials for one upload: objects go to [bucketName] under keys that start with
 * [objectKeyPrefix]. [endpoint] is where the storage service is reached, as the server gives it.
 */
data class OSSUploadToken(
    @SerializedName("access_key_id")
    val accessKeyId: String,
    @SerializedName("access_key_secret")
    val accessKeySecret: String,
    @SerializedName("security_token")
    val securityToken: String,
    @SerializedName("expiration")
    val expiration: String,
    @SerializedName("bucket_name")
    val bucketName: String,
    @SerializedName("object_key_prefix")
    val objectKeyPrefix: String,
    @SerializedName("endpoint")
    val endpoint: String? = null,
)
