/*
 * Parcelable GeneralBucket whose image count is fixed at construction, visible only inside this
 * module.
 */
package com.talribex.photopicker.model

import kotlinx.parcelize.Parcelize

@Parcelize
internal class Bucket(
    override val bucketId: Int,
    override val bucketName: String,
    override val coverImage: Image?,
    override val imageCount: Int
) : GeneralBucket
