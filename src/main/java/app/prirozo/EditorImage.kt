/*
 * Pairs a fixed local image source with a replaceable, nullable remote image.
 */
package app.prirozo

import com.talribex.community.service.model.DomoImage
import photo.upload.LocalImage as ImageSource

data class EditorImage(var remoteImage: DomoImage?, val localImage: ImageSource)
