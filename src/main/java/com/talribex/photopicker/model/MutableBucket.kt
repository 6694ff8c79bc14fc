/*
 * Public Parcelable GeneralBucket whose imageCount can be reassigned after construction.
 */
package com.talribex.photopicker.model

import kotlinx.parcelize.Parcelize

@Parcelize
class MutableBucket(
    override val bucketId: Int,
    override val bucketName: String,
    override val coverImage: Image?,
    override var imageCount: Int
) : GeneralBucket
