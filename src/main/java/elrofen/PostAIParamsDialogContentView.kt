/*
 * Renders the body of a bottom dialog that shows a post's AI parameters, switching on listState
 * between an error view, a loading view, and a scrollable list of settings sections.
 * PostAIParamsDialogContentView chooses which PostAIParams maps to show and hands each non-empty
 * one to SettingsView. SettingsView draws one SettingsItemView row per map entry and decides by
 * entry index whether that row stacks its title above its value. The build button and its
 * separator appear only when the list itself is shown. All actions go back through the three
 * callbacks, and the only state kept here is the scroll position.
 */
package elrofen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.NetworkErrorView
import app.common.compose.domoLoadingView
import app.common.compose.clickable
import velmeza.picker.LoadingState
import com.talribex.community.DimoCommunity
import com.talribex.community.R
import com.talribex.community.service.model.PostAIParams

@Composable
fun PostAIParamsDialogContentView(
    torratixId: String?,
    params: PostAIParams?,
    listState: LoadingState,
    onClickBuildButton: () -> Unit,
    onClickCollapsedArrow: () -> Unit,
    onReload: () -> Unit

) {
    // The context is needed because the PostAIParams map functions take it; they are called again
    // on every recomposition.
    val context = LocalContext.current

    Column(
        modifier = Modifier.background(colorResource(R.color.domo_window_background_color)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The arrow has no content description and calls onClickCollapsedArrow when tapped; it
        // stays at the top in every loading state.
        Image(
            painterResource(R.drawable.domo_bottom_dialog_collapsed_arrow), null,
            modifier = Modifier
                .size(width = 100.dp, height = 38.dp)
                .clickable { onClickCollapsedArrow() })

        when (listState) {
            LoadingState.ERROR -> {
                // weight(1f) gives this box the height left in the outer Column below the arrow,
                // so the error view is centred in that space.
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    NetworkErrorView { onReload() }
                }
            }

            LoadingState.LOADING -> {
                // Same weighted box as the error case, so the spinner is centred where the list
                // would be.
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    domoLoadingView()
                }
            }

            else -> {
                // Every state other than ERROR and LOADING lands here. Unweighted siblings are
                // measured first in a Column, so the build button keeps its size and this
                // scrolling list takes the rest of the height. The 40dp bottom padding leaves room
                // after the last card.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(weight = 1f)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When torratixId matches the one in DimoCommunity.instance, only the animator
                    // base and advance sections are shown. Any other value, including null, shows
                    // the base, advance and build control sections.
                    if (DimoCommunity.instance.torratixId == torratixId) {
                        // A section is drawn only when params is non-null and its map has entries;
                        // an empty map draws nothing, not even its title.
                        params?.animatorBaseSettingsMap(context)?.let {
                            if (it.isNotEmpty())
                                // selected = listOf(0) stacks only the first entry of this map;
                                // every other entry sits on one row with its value.
                                SettingsView(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = stringResource(R.string.domo_post_ai_params_base_settings),
                                    settings = params?.animatorBaseSettingsMap(context) ?: emptyMap(),
                                    selected = listOf(0)
                                )
                        }

                        params?.animatorAdvanceSettingsMap(context)?.let {
                            if (it.isNotEmpty())
                                // No selected list is passed, so every row of this section keeps
                                // title and value side by side.
                                SettingsView(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = stringResource(R.string.domo_post_ai_params_advance_settings),
                                    settings = params?.animatorAdvanceSettingsMap(context) ?: emptyMap()
                                )
                        }
                    } else {
                        params?.baseSettingsMap(context)?.let {
                            if (it.isNotEmpty())
                                // Here index 1 stacks instead. For a three-entry map, rows 0 and 2
                                // are side by side and row 1 puts its value under its title.
                                SettingsView(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = stringResource(R.string.domo_post_ai_params_base_settings),
                                    settings = params?.baseSettingsMap(context) ?: emptyMap(),
                                    selected = listOf(1)
                                )
                        }

                        params?.advanceSettingsMap(context)?.let {
                            if (it.isNotEmpty())
                                // Only the first advance entry is stacked in this branch.
                                SettingsView(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = stringResource(R.string.domo_post_ai_params_advance_settings),
                                    settings = params?.advanceSettingsMap(context) ?: emptyMap(),
                                    selected = listOf(0)
                                )
                        }

                        params?.buildControlSettingsMap(context)?.let {
                            if (it.isNotEmpty())
                                // All build control rows stay inline because no selected indices
                                // are given.
                                SettingsView(
                                    modifier = Modifier.fillMaxWidth(),
                                    title = stringResource(R.string.domo_post_ai_params_generate_control),
                                    settings = params?.buildControlSettingsMap(context) ?: emptyMap()
                                )
                        }
                    }
                }
            }
        }

        // This matches the else branch above, so the separator and build button show exactly when
        // the settings list does.
        if (!listOf(LoadingState.ERROR, LoadingState.LOADING).contains(listState)) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
            // Padding comes before height and background, so the green pill is 49dp tall and inset
            // 16dp by 20dp. The whole box is 89dp tall, and only the pill responds to taps.
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .height(49.dp)
                    .background(colorResource(R.color.domo_static_green), CircleShape)
                    .clickable { onClickBuildButton() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.domo_post_ai_params_build_button_text),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Draws one title and value pair. When stacked is true the value goes under the title, otherwise
 * both share one row. isLast drops the bottom separator.
 */
@Composable
fun SettingsItemView(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    stacked: Boolean = false,
    isLast: Boolean = false
) {

    Column(
        modifier = modifier
    ) {
        // These 8dp spacers, with the one after the content, pad each row vertically inside its
        // card.
        Spacer(modifier = Modifier.height(8.dp))
        if (stacked) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = title, fontSize = 12.sp, color = colorResource(R.color.domo_primary_text_color))
                // Only the value is wrapped in a SelectionContainer, so users can select and copy
                // it but not the title.
                SelectionContainer {
                    Text(text = value, fontSize = 12.sp, color = colorResource(R.color.domo_text_black_and_white))
                }
            }
        } else {
            // SpaceBetween pins the title to the left edge and the value to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(text = title, fontSize = 12.sp, color = colorResource(R.color.domo_primary_text_color))
                SelectionContainer {
                    Text(text = value, fontSize = 12.sp, color = colorResource(R.color.domo_text_black_and_white))
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Leaving out the separator on the last row keeps a line from running along the card's
        // rounded bottom edge.
        if (!isLast) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(.5.dp)
                    .background(colorResource(R.color.separator_view_color))
            )
        }
    }
}

/**
 * Draws a bold section title above a rounded card with one SettingsItemView per map entry.
 * selected holds the entry indices whose rows are stacked.
 */
@Composable
fun SettingsView(
    modifier: Modifier = Modifier, title: String, settings: Map<String, String>, selected: List<Int> = emptyList()
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.domo_text_black_and_white)
        )

        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 8.dp)
                .background(colorResource(R.color.domo_card_bg), RoundedCornerShape(12.dp))
        ) {
            // Rows follow the map's entry order, and selected is matched against these indices.
            // isLast is true only for i = size - 1: with three entries only row 2 loses its
            // separator, and a single entry never shows one.
            settings.entries.forEachIndexed { i, item ->
                SettingsItemView(
                    modifier = Modifier.fillMaxWidth(),
                    title = item.key,
                    value = item.value,
                    stacked = selected.contains(i),
                    isLast = i >= settings.size - 1
                )
            }
        }

    }
}
