/*
 * Renders the bottom purchase panel for a chosen VIP level: a divider, the product picker, the
 * pay-way selector and a pill-shaped confirm button. Before layout it compares the current user's
 * VIP level with the selected one to choose the button label, text colour, background colour and
 * an optional second line. The cases are renewal with the expiry date, a greyed "cannot purchase"
 * with the remaining unused days, or upgrade or subscribe. Every selection arrives as a parameter
 * and every click goes to a callback, so the caller owns the state and drives recomposition.
 */
package vip

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.common.compose.clickable
import app.util2.daysBetween

import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.usercenter.UserCenter

import cool.domo.community.android.R
import cool.domo.community.android.service.model.DomoVIPProduct
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun VipProductBottomMenu(
    level: DomoVIPLevel?,
    selectedPayType: DomoVIPProductsOutV2PayWay,
    onClickPayWayType: (DomoVIPProductsOutV2PayWay) -> Unit,
    onClickConfirmPayButton: () -> Unit,
    payWays: List<DomoVIPProductsOutV2PayWay>? = emptyList(),
    expiredDate: Date?,
    levelExpireMap: Map<DomoVIPLevel, Date>?,
    products: List<DomoVIPProduct>,
    onClickProductItem: (String) -> Unit,
    selectedProductId: String
) {

    // Built again on each composition; formats the renewal expiry as year-month-day in the
    // device's default locale.
    val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Subscribe button text
     */
    var buttonText: String = stringResource(R.string.domo_subscribe_now)
    var buttonTextColor = Color.White
    var flexDesc: String = ""

    val context: Context = LocalContext.current
    // Holds a colour resource id, not a colour; it is resolved only when the button background is
    // drawn.
    var bgColor: Int = R.color.vip_type_selector_view_bg;
    val user = UserCenter.getInstance().currentUser
    val userLevel = user?.vipLevel
    // Two nulls also count as equal, so a user with no VIP level and a null selected level land in
    // this renewal branch.
    if (userLevel == level) {
        // User VIP level equals to the selected level: Renewal

        buttonText = stringResource(R.string.domo_renewal)
        // Left blank when no expiry date is passed, and the second text line is then not drawn.
        flexDesc =
            expiredDate?.let {
                context.getString(
                    R.string.domo_vip_level_expired_data,
                    sdf.format(it)
                )
            } ?: ""

        buttonTextColor = Color.White
        bgColor = level?.colorRes ?: R.color.vip_type_selector_view_bg

    } else {
        // A null level on either side compares as raw 0, so a non-VIP user never takes this
        // branch.
        if ((userLevel?.raw ?: 0) > (level?.raw ?: 0)) {
            // If the VIP level of the user is higher than the selected one: can not purchase
            buttonText =
                stringResource(id = R.string.domo_can_not_purchase)
            flexDesc = context.getString(R.string.downgrades_available_after_premium_expired)

            // Shadows the outer userLevel with a fresh read of the same user's level.
            val userLevel = UserCenter.getInstance().currentUser?.vipLevel
            // Serves only as a guard below, so the unused-time line appears only when the map has
            // an entry for the user's own level.
            val userLevelExpireTime = if (userLevel != null && levelExpireMap != null) {
                levelExpireMap[userLevel]
            } else {
                null
            }

            if (expiredDate != null && levelExpireMap != null && levelExpireMap.isNotEmpty() && userLevelExpireTime != null) {
                // Latest expiry among the levels above the selected one, at least now
                var removeVipTime = Date()
                // The break below assumes this list runs from the highest raw value to the lowest,
                // so scanning stops at the first level not above the selected one.
                val levels = listOf(DomoVIPLevel.PRO, DomoVIPLevel.STANDARD, DomoVIPLevel.BASIC)
                for (higherLevel in levels) {
                    if ((higherLevel.raw) > (level?.raw ?: 0)) {
                        val levelTimeExpired = levelExpireMap[higherLevel]
                        if (levelTimeExpired != null) {
                            // Starting from the current time keeps already-past expiries from
                            // pulling the result into the past.
                            removeVipTime = maxOf(levelTimeExpired, removeVipTime)
                        }
                    } else {
                        break
                    }
                }

                // Higher levels ending 10 days from now and an expiredDate 40 days from now give
                // daysBetween a 30-day span. If expiredDate is not later, the downgrade hint set
                // above is kept.
                if (expiredDate > removeVipTime) {
                    val daysBetween = removeVipTime.daysBetween(expiredDate)
                    flexDesc =
                        context.getString(
                            R.string.domo_vip_level_remaining_unused_time,
                            daysBetween
                        )
                }
            }

            // Only the text colour is greyed; the button stays clickable and still calls
            // onClickConfirmPayButton.
            buttonTextColor = colorResource(id = com.talribex.uikit.R.color.dimo_static_dm_greyish)
            bgColor = R.color.vip_type_selector_view_bg
        } else if ((userLevel?.raw ?: 0) < (level?.raw ?: 0)) {
            // If the VIP level of the user is lower than the selected one: upgrade when already VIP, else subscribe now
            buttonText = if (UserCenter.getInstance().currentUser?.isVip == true) {
                stringResource(id = R.string.domo_upgrade)
            } else {
                stringResource(R.string.domo_subscribe_now)
            }

            buttonTextColor = Color.White
            bgColor = level?.colorRes ?: R.color.vip_type_selector_view_bg

        } else {
            // Reached when the raw values match but the levels differ; the default "subscribe now"
            // label and white text stay.
            flexDesc = ""
            bgColor = R.color.vip_type_selector_view_bg
        }

    }
    Column(
        modifier = Modifier
            .background(
                colorResource(id = com.talribex.uikit.R.color.dimo_static_black_card)
            )
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(id = com.talribex.uikit.R.color.dimo_static_dark_gray))
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp))
        DomoVipProductPickerView(
            products = products,
            selectedProductId = selectedProductId,
            onClickProductItem = onClickProductItem
        )

        // A null payWays list becomes an empty one before it reaches the selector.
        PayWaySelectorView(
            modifier = Modifier.padding(top = 20.dp),
            selected = level,
            selectedPayType = selectedPayType,
            onClickPayWayType = onClickPayWayType,
            payWays = payWays.orEmpty()
        )

        // Padding comes before background and clickable, so both the pill and its tap area sit
        // inside the 16 dp side margins.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp)
                .padding(start = 16.dp, end = 16.dp, top = 20.dp)
                .background(
                    color = colorResource(id = bgColor),
                    shape = CircleShape
                )
                .clickable {
                    onClickConfirmPayButton()
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buttonText,
                color = buttonTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The secondary line uses the same colour as the label, so it is greyed along with it
            // in the cannot-purchase case.
            if (flexDesc.isNotEmpty()) {
                Text(
                    text = flexDesc,
                    color = buttonTextColor,
                    fontSize = 10.sp,
                )
            }
        }
    }
}

@Preview
@Composable
fun VipProductBottomMenuPreview() {
    // With a null levelExpireMap the remaining-days calculation is skipped, and payWays falls back
    // to its empty default.
    VipProductBottomMenu(
        level = DomoVIPLevel.PRO,
        selectedPayType = DomoVIPProductsOutV2PayWay.WECHAT,
        onClickPayWayType = {

        },
        onClickConfirmPayButton = {

        },
        products = listOf(),
        expiredDate = Date(),
        onClickProductItem = {

        },
        selectedProductId = "",
        levelExpireMap = null
    )
}
