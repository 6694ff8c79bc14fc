/*
 * Lets view-based code show a post's text and image through Compose: setData writes Compose state
 * that Content reads, so each changed value recomposes the content.
 */
package com.talribex.community.post

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.post.timeline.TextPostTimelineContentViewV2
import com.talribex.community.toTimelineUri

class TextPostTimelineContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        TextPostTimelineContentViewV2(
            data?.getTextContent(),
            data?.getImageUri(),
            modifier = Modifier.fillMaxWidth(),
            false
        )
    }

    /**
     * Null until setData is called, so the first composition passes null text and image.
     */
    private var data by mutableStateOf<Data?>(null)

    fun setData(text: String?, imageUri: Uri?) {
        // A non-null image is converted to its timeline form first. Writing an equal Data again
        // counts as unchanged under the default state policy, so it causes no recomposition.
        data = Data(text, imageUri?.toTimelineUri())
    }

    data class Data(private val text: String?, private val image: Uri?) {
        fun getTextContent(): String? = text
        fun getImageUri(): Uri? = image
    }
}
