/*
 * Hosts Compose inside a classic Android View and draws a 52dp-high row: an optional icon and bold
 * title on the left, and a replaceable trailing slot on the right. The properties are backed by
 * Compose state, so setting them from view code recomposes the row. By default the trailing slot
 * joins detailText with the optional annotated text and hands that, the detail colour and the
 * inline content map to DefaultContent. Assigning content replaces that default trailing slot.
 */
package com.talribex.community.common.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.DefaultContent
import com.talribex.community.R

/**
 * 自定义 Compose Cell 组件
 */
class DomoNextCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * When null, no image is drawn and the title starts at the row's left edge with no padding.
   */
  var iconRes by mutableStateOf<Int?>(null)
  /**
   * Read only by the default content lambda, so a custom content ignores it.
   */
  var detailTextColorRes by mutableStateOf(R.color.domo_primary_text_color)
  var title by mutableStateOf("")
  var detailText by mutableStateOf("")

  /**
   * Pairs annotated text appended after detailText with the InlineTextContent map whose keys are
   * the ids that text uses for inline content.
   */
  data class DetailAnnotatedString(
    private val inlineContentMap: Map<String, InlineTextContent>,
    private val annotatedString: AnnotatedString? = null
  ) {
    fun getAnnotatedText(): AnnotatedString? = annotatedString

    fun getContentMap(): Map<String, InlineTextContent> = inlineContentMap

  }

  var detailAnnotatedString by mutableStateOf<DetailAnnotatedString?>(null)

  /**
   * Unlike the other properties this is a plain field, so a new lambda takes effect on the next
   * recomposition, not on assignment.
   */
  var content: @Composable (RowScope.() -> Unit) = {
    val annotatedString = buildAnnotatedString {
      append(detailText)
      // A null wrapper or null text leaves only detailText.
      detailAnnotatedString?.getAnnotatedText()?.let {
        append(it)
      }
    }
    DefaultContent(
      annotatedString,
      detailTextColorRes,
      detailAnnotatedString?.getContentMap() ?: emptyMap()
    )
  }

  @Composable
  override fun Content() {

    // SpaceBetween pushes the content slot to the right edge.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(52.dp)
        .background(color = colorResource(id = R.color.domo_background)),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Row(
        modifier = Modifier.fillMaxHeight(),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The 44dp width includes 16dp start and 8dp end padding, leaving a 20x20dp area for the
        // icon.
        iconRes?.let {
          Image(
            painter = painterResource(id = it),
            contentDescription = "",
            modifier = Modifier
              .size(44.dp, 20.dp)
              .padding(start = 16.dp, end = 8.dp)
          )
        }
        Text(
          text = title,
          color = colorResource(id = R.color.domo_gunmetal_and_white_text_color),
          fontSize = 15.sp,
          fontWeight = FontWeight.Bold,
        )
      }

      content()

    }

  }
}
