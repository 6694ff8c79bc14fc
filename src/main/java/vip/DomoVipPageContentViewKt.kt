/*
 * Renders a full-screen membership purchase page in Compose from top to bottom: a fixed-height
 * banner with a close icon, a centred row of agreement and help-center links, then either a
 * loading placeholder or a feature list, and finally a bottom menu of products and payment
 * options. The page holds no state of its own. It draws only from the level info, product data,
 * selected product and pay type passed in, and hands every tap to a caller lambda. A new selection
 * therefore appears only after the caller recomposes the page with new values.
 */
package vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import app.common.compose.clickable
import analytics3.PageState
import com.talribex.community.service.model.DomoVIPLevel
import cool.domo.community.android.service.model.DomoVIPProductsLevelInfoV2
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import cool.domo.community.android.service.model.DomoVIPProductsOutV3
import java.util.Date

@Composable
private fun AgreementTextView(modifier: Modifier = Modifier, onClickMembershipAgreement: () -> Unit, onClickHelpCenter: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // Both side spacers use weight(1f), so they split the leftover width equally and keep the
        // link group centred; padding comes before background, so the 0.5dp line stops 16dp short
        // of the text.
        Spacer(modifier = Modifier
            .weight(1f)
            .height(0.5.dp)
            .padding(end = 16.dp)
            .background(colorResource(id = com.talribex.uikit.R.color.dimo_static_dark_gray)))
        Text(text = stringResource(id = cool.domo.community.android.R.string.domo_membership_agreement),
            modifier = Modifier.clickable {
                onClickMembershipAgreement()
            },
            color = colorResource(id = com.talribex.uikit.R.color.dimo_static_dm_greyish),
            fontSize = 10.sp)
        // The box is 26dp by 2dp and 12dp of padding on each side leaves 2dp, so the circular
        // background draws a 2dp dot with 12dp gaps on either side.
        Spacer(modifier = Modifier
            .size(26.dp, 2.dp)
            .padding(horizontal = 12.dp)
            .background(colorResource(id = com.talribex.uikit.R.color.dimo_static_dm_greyish), CircleShape))
        Text(text = stringResource(id = com.talribex.community.R.string.domo_help_center),
            modifier = Modifier.clickable {
                onClickHelpCenter()
            },
            color = colorResource(id = com.talribex.uikit.R.color.dimo_static_dm_greyish),
            fontSize = 10.sp)
        // Mirrors the left hairline, with the 16dp gap on the text side.
        Spacer(modifier = Modifier
            .weight(1f)
            .height(0.5.dp)
            .padding(start = 16.dp)
            .background(colorResource(id = com.talribex.uikit.R.color.dimo_static_dark_gray)))
    }
}

/**
 * Preview-only rendering of the link row with no-op callbacks.
 */
@Composable
@Preview
private fun AgreementTextViewPreview() {
    AgreementTextView(onClickMembershipAgreement = { }, onClickHelpCenter = {})
}

@Composable
fun DomoVipPageContentView(
    modifier: Modifier = Modifier,
    productsLevelInfo: DomoVIPProductsLevelInfoV2?,
    levelExpireAtMap: Map<DomoVIPLevel, Date>?,
    selectedPayType: DomoVIPProductsOutV2PayWay,
    onClickClose: () -> Unit,
    onClickHelpButton: () -> Unit,
    onClickPayWayType: (DomoVIPProductsOutV2PayWay) -> Unit,
    onClickConfirmPayButton: () -> Unit,
    pageState: PageState,
    onClickMembershipAgreement: () -> Unit,
    productsOut: DomoVIPProductsOutV3?,
    selectedProductId: String,
    onClickProductItem: (productId: String) -> Unit,
) {
    // Children stack in order on a black background: banner, link row, middle area, bottom menu.
    Column(modifier = modifier.background(colorResource(id = android.R.color.black)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The close icon overlays the cropped banner at its top-start corner, inset 52dp from the
        // top and 16dp from the start.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(153.dp), contentAlignment = Alignment.TopStart) {
            Image(painter = painterResource(id = cool.domo.community.android.R.drawable.domo_vip_page_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop)
            Image(painter = painterResource(id = cool.domo.community.android.R.drawable.domo_vip_page_close_icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 52.dp, start = 16.dp)
                    .size(28.dp)
                    .clickable {
                        onClickClose()
                    })
        }
        AgreementTextView(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp,
                start = 16.dp,
                end = 16.dp),
            onClickMembershipAgreement = onClickMembershipAgreement,
            onClickHelpCenter = onClickHelpButton)
        // Only LOADING shows the placeholder; every other PageState falls through to the feature
        // list.
        if (pageState == PageState.LOADING) {
            // weight(1f) gives this area all height left after the banner, link row and bottom
            // menu, which pushes the menu to the bottom; this needs the Column to have a bounded
            // height.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 20.dp), contentAlignment = Alignment.TopStart) {
                VipPageLoadingView(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, start = 16.dp, end = 16.dp))
            }
        } else {
            // Null level info yields an empty feature list rather than skipping the list.
            val features = productsLevelInfo?.features ?: emptyList()
            VipFeatureList(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 28.dp), features = features)
        }
        // The bottom menu is drawn in every page state, even while loading. Missing product data
        // reaches it as a null level or expiry and as empty product and pay-way lists, so it must
        // handle those values.
        VipProductBottomMenu(level = productsLevelInfo?.level,
            onClickConfirmPayButton = onClickConfirmPayButton,
            selectedPayType = selectedPayType,
            expiredDate = productsLevelInfo?.levelExpireAt,
            levelExpireMap = levelExpireAtMap,
            products = productsOut?.products ?: emptyList(),
            onClickProductItem = onClickProductItem,
            selectedProductId = selectedProductId,
            payWays = productsOut?.disabledPaymentMethod ?: emptyList(),
            onClickPayWayType = onClickPayWayType)
    }
}
