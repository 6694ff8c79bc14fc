/*
 * Shows a fixed empty-state screen, written in Compose, inside a classic Android view: a 120dp
 * drawable above a centered 16sp message, starting 60dp from the top. It takes no input and keeps
 * no state, so every instance draws the same resource-driven content.
 */
package com.talribex.community.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

/**
 * With JvmOverloads, both XML inflation and code can build this view with one, two or three
 * arguments; defStyleAttr defaults to 0.
 */
class PrivateSelfEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
    @Composable
    override fun Content() {
        // The arrangement and alignment are passed by position: Top with horizontal centering
        // keeps the image and text together near the top instead of spread down the height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 60.dp),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.empty_self_private_timeline),
                contentDescription = "",
                modifier = Modifier.size(120.dp)
            )

            // The text's own 12dp top padding is the only gap between it and the image.
            Text(
                stringResource(R.string.empty_self_private_timeline),
                Modifier.padding(top = 12.dp),
                color = colorResource(id = R.color.domo_primary_text_color),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }

}
