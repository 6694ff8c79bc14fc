package velmeza

import android.util.Size

import com.talribex.community.service.model.VelmeZaOrientation
import com.talribex.community.service.model.VelmeZaResolution
import com.talribex.community.service.model.PostVisibility

/**
 * Nullable members may be absent; VelmeZaAcgConfig supplies each straight from its constructor
 * parameters.
 */
interface VelmeZaConfig {

    val similarity: Float?
    val postVisibility: PostVisibility

    val referenceImageDomoCoinsPrice: Int?
    val referenceImage: ReferenceImage?
    val selectedSize: Size?
    val orientation: VelmeZaOrientation
    val resolution: VelmeZaResolution

}
