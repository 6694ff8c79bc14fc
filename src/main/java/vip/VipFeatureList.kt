/*
 * Lists the VIP features in a LazyColumn, with the same spacer item at the top and the bottom.
 * Each row shows an icon loaded from its URL beside a white title and a grey subtitle. Tapping a
 * row starts the in-app web activity on the feature's url, using the context read once at the top
 * of the composable.
 */
package vip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import coil.compose.AsyncImage
import com.talribex.community.web.DomoWebActivity
import cool.domo.community.android.service.model.VIPFeature

/** The selected level's features; a tap opens the feature's page. */
@Composable
fun VipFeatureList(modifier: Modifier = Modifier, features: List<VIPFeature>) {
    // Read during composition because the click lambda runs outside it, where a composition local
    // can't be read.
    val context = LocalContext.current
    LazyColumn(modifier = modifier) {
        // The shared spacer lambda pads the start of the list as part of its scrolling content.
        item(content = VipFeaturesV3Singletons.spacerLambda)
        items(features) { feature ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clickable { context.startActivity(DomoWebActivity.createIntent(context, feature.url.toString())) }
            ) {
                // The icon is decorative, so it has no content description and accessibility
                // services skip it.
                AsyncImage(model = feature.icon.url, contentDescription = null, modifier = Modifier.size(36.dp))
                Column(modifier = Modifier.padding(start = 12.dp)) {
                    Text(text = feature.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // The subtitle colour comes from the uikit module's resources, not this
                    // module's R.
                    Text(text = feature.subtitle, color = colorResource(com.talribex.uikit.R.color.dimo_static_dm_greyish), fontSize = 12.sp)
                }
            }
        }
        // The same spacer closes the list, so the last feature can scroll clear of the bottom
        // edge.
        item(content = VipFeaturesV3Singletons.spacerLambda)
    }
}
