/*
 * Shows a horizontally scrolling row of VIP product cards and highlights the card whose productId
 * equals selectedProductId. DomoVipProductPickerView holds no state. It maps each product to
 * ItemView and passes taps back by productId, so the caller must update selectedProductId for the
 * highlight to move. ItemView draws each card from top to bottom: a header in the level's color,
 * the title, a price built from product.price divided by 100, and then either a footer or, for
 * 12-month plans, a yearly total line.
 */
package vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.service.model.DomoVIPLevel
import cool.domo.community.android.R
import cool.domo.community.android.service.model.DomoVIPProduct
import kotlin.math.ceil

@Composable
fun DomoVipProductPickerView(
    modifier: Modifier = Modifier,
    products: List<DomoVIPProduct>,
    selectedProductId: String,
    onClickProductItem: (String) -> Unit
) {
    // Cards are 12dp apart, and the 16dp content padding keeps the first and last cards off the
    // screen edges while scrolling.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        modifier = modifier
    ) {
        items(
            items = products,
        ) { i ->
            val selected = selectedProductId == i.productId
            // The clickable modifier is applied inside ItemView after border and alpha via
            // then(modifier), so dimmed cards can still be tapped.
            ItemView(
                modifier = Modifier.clickable { onClickProductItem(i.productId) },
                selected = selected,
                product = i
            )
        }
    }
}

@Composable
private fun ItemView(
    modifier: Modifier = Modifier,
    selected: Boolean,
    product: DomoVIPProduct
) {
    val context = LocalContext.current
    val currencySymbol = product.currency.currencySymbol
    // Yearly plans show the monthly equivalent price
    val price = if (product.months == 12) {
        // For example, a price of 11988 gives 11988 / 1200 = 9.99, which ceil turns into "10". A
        // 999 price on any other term also shows "10", so the shown figure is rounded up, never
        // down.
        ceil(product.price / 1200f).toInt().toString()
    } else {
        ceil(product.price / 100f).toInt().toString()
    }
    // The currency symbol and the number get the same white 20sp semibold style. Only yearly plans
    // get the smaller grey suffix.
    val annotatedPriceString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold
            )
        ) {
            // The trailing space separates the symbol from the number here, while the yearly total
            // line below puts no space after the symbol.
            append("$currencySymbol ")
        }
        withStyle(
            style = SpanStyle(
                color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold
            )
        ) {
            append(price)
        }
        if (product.months == 12) {
            withStyle(
                SpanStyle(
                    color = colorResource(com.talribex.uikit.R.color.dimo_static_dm_greyish),
                    fontSize = 9.sp,
                )
            ) {
                val perMonthText = context.getString(R.string.domo_per_month)
                append(perMonthText)
            }
        }
    }
    // Cards have a fixed 100x118dp size. A selected card gets a border in its level's color and
    // full opacity. Other cards get a dark gray border and 0.4 alpha, which dims all their
    // content.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .size(100.dp, 118.dp)
            .border(
                3.dp,
                color = (if (selected) {
                    colorResource(product.level.colorRes)
                } else {
                    colorResource(com.talribex.uikit.R.color.dimo_static_dark_gray)
                }),
                shape = RoundedCornerShape(16.dp)
            )
            .alpha(alpha = if (selected) 1f else 0.4f)
            .then(modifier)
    ) {
        // The header's top corners are rounded at 16dp to match the card border, and its bottom
        // corners are square so it sits flush on the content.
        Box(
            contentAlignment = Alignment.Center, modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
                .background(
                    color = colorResource(product.level.colorRes),
                    shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp)
                )
        ) {
            Text(
                text = stringResource(product.level.stringRes),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        Text(
            text = product.title,
            color = Color.White,
            fontSize = 10.sp,
            modifier = Modifier.padding(top = 10.dp)
        )
        Text(
            text = annotatedPriceString, color = Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 4.dp)
        )
        // weight(1f) makes the footer fill the card height left below the price. Only STANDARD
        // products get the blue gradient behind it; other levels show the text on the card's own
        // background.
        product.footerText?.let {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(start = 5.dp, top = 4.dp, end = 5.dp, bottom = 5.dp)
                    .then(
                        if (product.level == DomoVIPLevel.STANDARD) Modifier.background(
                            brush = Brush.linearGradient(
                                listOf(
                                    Color(android.graphics.Color.parseColor("#354492")),
                                    Color(android.graphics.Color.parseColor("#112468"))
                                )
                            ), shape = RoundedCornerShape(2.dp, 2.dp, 11.dp, 11.dp)
                        ) else Modifier
                    )
            ) {
                Text(
                    text = it,
                    color = colorResource(R.color.product_item_footer_text_color),
                    fontSize = 9.sp
                )
            }
        }
        // This line appears only when there is no footer, so a card never shows both a footer and
        // a yearly total. Unlike the monthly figure, this value is passed as product.price / 100
        // with no ceil.
        if (product.footerText == null && product.months == 12) {
            Text(
                text = "$currencySymbol${
                    (stringResource(
                        R.string.domo_price_per_year,
                        product.price / 100
                    ))
                }",
                fontSize = 10.sp,
                color = colorResource(com.talribex.uikit.R.color.dimo_static_dm_greyish)
            )
        }
    }
}
