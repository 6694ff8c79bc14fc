/*
 * Builds the bottom purchase panel of the VIP subscription page with a level selector, a
 * payment-way selector, a confirm button and the agreement notice. The main composable compares
 * the signed-in user's VIP level with the selected one to choose the button's title, subtitle and
 * colours, and sends every click back to the caller's lambdas. PayWaySelectorView shows the
 * payment ways that are not excluded and highlights one of them. TipsTextView makes only the
 * agreement words clickable.
 */
package vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.util2.daysBetween
import com.talribex.community.service.model.DomoVIPLevel
import com.talribex.community.usercenter.UserCenter
import cool.domo.community.android.R
import cool.domo.community.android.service.model.DomoVIPProductsOutV2PayWay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 订阅页底部选项
 */

@Composable
fun DomoVipProductBottomMenuView(
    selected: DomoVIPLevel?,
    selectedPayType: DomoVIPProductsOutV2PayWay,
    onClickVipType: (DomoVIPLevel) -> Unit,
    onClickPayWayType: (DomoVIPProductsOutV2PayWay) -> Unit,
    onClickConfirmPayButton: () -> Unit,
    payWays: List<DomoVIPProductsOutV2PayWay> = listOf(),
    onClickMembershipAgreement: () -> Unit,
    expiredDate: Date?,
    vipExpiredDates: Map<DomoVIPLevel, Date>?,
) {
    // Subtitle dates use year-month-day digits, with the device's default locale.
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // 区别显示续费和开通
    var mainTitle: String = stringResource(R.string.domo_subscribe_now)
    var subTitle: String = ""
    var mainColor = Color.White
    var payBtnBgColor = R.color.vip_type_selector_view_bg

    val currentVipType = UserCenter.getInstance().currentUser?.vipLevel
    val curContext = LocalContext.current

    // Same level means renewal. The subtitle shows expiredDate, or stays empty when it is null.
    if (currentVipType === selected) {
        mainTitle = stringResource(R.string.domo_renewal)
        subTitle = expiredDate?.let {
            curContext.getString(
                R.string.domo_vip_level_expired_data, formatter.format(
                    it
                )
            )
        } ?: ""
        mainColor = Color.White
        // The button takes the selected level's colour and keeps the default background when
        // nothing is selected.
        payBtnBgColor = selected?.colorRes ?: payBtnBgColor
    } else if ((currentVipType?.raw ?: 0) > (selected?.raw ?: 0)) {
        // 无法购买
        mainTitle = stringResource(R.string.domo_can_not_purchase)
        // This default subtitle is kept unless the remaining-time calculation below replaces it.
        subTitle = curContext.getString(R.string.downgrades_available_after_premium_expired)
        mainColor = colorResource(com.talribex.uikit.R.color.dimo_static_dm_greyish)
        payBtnBgColor = R.color.vip_type_selector_view_bg

        // 找到当前用户所在 VIP 阶段的过期时间
        val curVipExpiredTime = UserCenter.getInstance().currentUser?.let { curUser ->
            curUser.vipLevel?.let { curVipLevel ->
                vipExpiredDates?.get(curVipLevel)
            }
        }
        // curVipExpiredTime is only a gate here: the block runs only when the user's own level has
        // an entry in vipExpiredDates.
        if (expiredDate != null && vipExpiredDates != null && vipExpiredDates.isNotEmpty() && curVipExpiredTime != null) {
            // 未被转换的间隔天数 = 当前 VIP 阶段剩余天数 - 转换 VIP 阶段剩余天数
            var maxTime = Date()
            // The walk relies on this list running from highest to lowest raw. It collects the
            // expiry dates of the levels above the selected one, and the loop stops at the first
            // level at or below it.
            for (level in listOf(
                DomoVIPLevel.PRO,
                DomoVIPLevel.STANDARD,
                DomoVIPLevel.BASIC
            )) {
                // With a null selection the limit is 0, so each listed level whose raw is above 0
                // is taken.
                if (level.raw <= (selected?.raw ?: 0)) {
                    break
                }
                vipExpiredDates[level]?.let {
                    // maxTime starts at now, so it never falls into the past. Example: if STANDARD
                    // is selected and PRO ends in 5 days, maxTime becomes day 5.
                    maxTime = maxOf(it, maxTime)
                }
            }

            // The subtitle is replaced only when expiredDate is later than every collected date.
            // Example: maxTime at day 30 and expiredDate at day 40 pass that pair to daysBetween.
            if (expiredDate > maxTime) {
                subTitle = curContext.getString(
                    R.string.domo_vip_level_remaining_unused_time,
                    maxTime.daysBetween(expiredDate)
                )
            }
        }
    } else if ((currentVipType?.raw ?: 0) < (selected?.raw ?: 0)) {
        // A user who is already a VIP sees "upgrade"; anyone else sees "subscribe now".
        mainTitle = stringResource(if (UserCenter.getInstance().currentUser?.isVip == true) R.string.domo_upgrade else R.string.domo_subscribe_now)
        payBtnBgColor = selected?.colorRes ?: payBtnBgColor
        mainColor = Color.White
    }

    // Both ifs above only set values. This column draws them below a hairline divider and the two
    // selectors.
    Column(
        modifier = Modifier
            .background(colorResource(com.talribex.uikit.R.color.dimo_static_black_card))
            .padding(bottom = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 分割线
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(com.talribex.uikit.R.color.dimo_static_dark_gray))
        )
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(12.dp))// 距离顶部的高度
        VipTypeSelectorView(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp), selected, onClickVipType
        )
        PayWaySelectorView(
            Modifier.padding(top = 20.dp),
            selected, selectedPayType, onClickPayWayType, payWays
        )

        // Padding comes before background, so the pill shape is inset 16dp at the sides and 20dp
        // from the top inside the 76dp block.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(76.dp)
                .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                .background(
                    color = colorResource(payBtnBgColor),
                    shape = CircleShape
                )
                .clickable { onClickConfirmPayButton() },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = mainTitle, color = mainColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            // The second line is shown only when one of the branches above filled in subTitle.
            if (subTitle.isNotEmpty()) {
                Text(text = subTitle, color = mainColor, fontSize = 10.sp)
            }
        }

        TipsTextView(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp
            ), onClickMembershipAgreement
        )
    }
}


/**
 * vipExpiredDates is null, so a downgrade here would show only the default subtitle.
 */
@Preview
@Composable
fun DomoVipProductBottomMenuViewPreview() {
    DomoVipProductBottomMenuView(
        selected = DomoVIPLevel.PRO,
        selectedPayType = DomoVIPProductsOutV2PayWay.WECHAT,
        onClickVipType = {},
        onClickPayWayType = {},
        onClickConfirmPayButton = {},
        onClickMembershipAgreement = {},
        expiredDate = Date(),
        vipExpiredDates = null,
    )
}

@Composable
fun PayWaySelectorView(
    modifier: Modifier = Modifier,
    selected: DomoVIPLevel?,
    selectedPayType: DomoVIPProductsOutV2PayWay,
    onClickPayWayType: (DomoVIPProductsOutV2PayWay) -> Unit,
    payWays: List<DomoVIPProductsOutV2PayWay> = listOf(),
) {
    // payWays is used as an exclusion list: every enum value not in it is shown, so an empty list
    // shows all of them.
    val enabledPayWays = mutableListOf<DomoVIPProductsOutV2PayWay>()
    DomoVIPProductsOutV2PayWay.values().forEach {
        if (!payWays.contains(it)) enabledPayWays.add(it)
    }

    // When the chosen way is hidden, the first visible way is highlighted instead. This changes
    // only the highlight and does not call onClickPayWayType. If every way is hidden, nothing is
    // highlighted.
    val selectedPayType = if (selectedPayType in enabledPayWays) selectedPayType else enabledPayWays.firstOrNull()
    Row(
        horizontalArrangement = Arrangement.spacedBy(40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The highlight uses the selected level's colour at 28% alpha and falls back to PRO's
        // colour when nothing is selected.
        val highlightedBg = colorResource(id = selected?.colorRes ?: DomoVIPLevel.PRO.colorRes)
            .copy(
                alpha = 0.28f
            )
        enabledPayWays.forEach {
            // The caller's modifier is applied to each item rather than to the outer row. The
            // background is set before the padding, so the highlight covers the padded area.
            Row(
                modifier.then(if (selectedPayType == it) Modifier.background(
                    highlightedBg, shape = RoundedCornerShape(8.dp)
                ) else Modifier).padding(horizontal = 8.dp, vertical = 4.dp).clickable {
                    // The item reports its own enum value, even when the highlight has fallen back
                    // to another item.
                    onClickPayWayType(it)
                },
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = it.iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = stringResource(id = it.stringRes), color = Color.White, fontSize = 12.sp
                )
            }
        }
    }
}

@Composable
@Preview
fun TipsTextViewPreview() {
    TipsTextView {}
}

@Composable
fun TipsTextView(
    modifier: Modifier = Modifier,
    onClickMembershipAgreement: () -> Unit,
) {
    val membershipAgreementStr: String = stringResource(R.string.domo_membership_agreement)
    val startTextStr = stringResource(R.string.domo_vip_page_membership_agreement_tips_start_text)
    val endTextStr = stringResource(R.string.domo_vip_page_membership_agreement_tips_end_text)

    // The sentence is built as start text, then the underlined agreement text, then end text.
    val annotatedString = buildAnnotatedString {
        append(startTextStr)
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            // The annotation is pushed inside withStyle, whose closing pop unwinds everything
            // pushed after its style. So the "URL" tag covers only the agreement words. The
            // annotation value is empty, and only the tag is used.
            pushStringAnnotation(tag = "URL", annotation = "")
            append(membershipAgreementStr)
        }
        append(endTextStr)
    }
    val style = TextStyle(
        color = colorResource(com.talribex.uikit.R.color.dimo_static_dm_greyish), fontSize = 9.sp
    )
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style
    ) {
        // The tapped character offset is checked against the "URL" tag, so taps on the start or
        // end text do nothing.
        annotatedString.getStringAnnotations(
            tag = "URL", start = it, end = it
        ).firstOrNull()?.let {
            onClickMembershipAgreement.invoke()
        }
    }
}
