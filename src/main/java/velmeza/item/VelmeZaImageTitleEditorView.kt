/*
 * Renders a fixed-height editor card that either offers a dashed placeholder for picking a
 * reference image or, once a URI is given, shows that image next to a title field with a
 * remaining-character counter. The text shown is always derived from the value parameter. Edits
 * are only forwarded through onValueChange, and image taps only go to the listener. The
 * dashedBorder modifier outlines the empty placeholder. The two previews exercise the empty branch
 * and the image branch with a highlighted word.
 */
package velmeza.item

import android.net.Uri
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.DomoHighlightAnnotatedString
import app.common.compose.clickable
import app.common.compose.domoTextField
import app.domo.image.weightedLength
import com.talribex.community.InputLimits
import com.talribex.community.R
import com.talribex.community.domoUriPainter
import kotlin.math.ceil

@Composable
fun VelmeZaImageTitleEditorView(
	value: TextFieldValue,
	uri: Uri?,
	onValueChange: (TextFieldValue) -> Unit,
	listener: ReferenceImageListener?,
	highlightWords: List<String>?,
	@StringRes promptResId: Int = R.string.domo_prompt_word,
	@StringRes uploadTextResId: Int = R.string.ai_artwork_cos_click_to_upload_image,
	@StringRes titleHintResId: Int = R.string.ai_artwork_cos_title_editor_hint,
) {
	// Reassigned from value on every recomposition, so it never keeps edits of its own. Typing
	// appears only after the caller passes the new value back in.
	var textFieldValue by remember { mutableStateOf(value) }
	
	// Highlight the first keyword when the text contains it
	var highlightedValue = value
	// A null or empty list skips highlighting, and words after the first are ignored. With the
	// preview's text sjsjjscjxjsjs and word cjx, contains is true, so the styled copy is built.
	highlightWords?.firstOrNull()?.let {
		if (value.text.contains(it)) {
			val annotatedString = DomoHighlightAnnotatedString(
				highlightWords.first(),
				text = value.text,
				highlightStyle = SpanStyle(color = colorResource(R.color.domo_red_dot))
			)
			// copy keeps the selection and composition of value and only swaps in the styled text.
			// The text itself is unchanged, so the cursor stays where it was.
			highlightedValue = value.copy(annotatedString = annotatedString)
		}
	}
	textFieldValue = highlightedValue
	
	// The card is 224dp tall. Each branch's Row takes whatever height is left after padding
	// through weight(1f).
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.height(224.dp)
			.padding(
				start = 16.dp,
				top = 16.dp,
				end = 16.dp,
				bottom = 8.dp,
			),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Without an image, the whole area is one dashed, tappable placeholder. With a null
		// listener the tap does nothing.
		if (uri == null) {
			Row(
				modifier = Modifier
					.dashedBorder(
						1.dp,
						colorResource(R.color.separator_view_color),
						16.dp
					)
					.fillMaxWidth()
					.weight(1f)
					.clickable {
						listener?.onClickReferenceImage()
					},
				horizontalArrangement = Arrangement.Center,
				verticalAlignment = Alignment.CenterVertically,
			) {
				Image(
					painter = painterResource(R.drawable.ai_artwork_cos_image_upload),
					contentDescription = "Draw more",
					modifier = Modifier.size(40.dp),
				)
				Spacer(modifier = Modifier.width(8.dp))
				Text(
					stringResource(uploadTextResId),
					color = colorResource(R.color.domo_input_hint),
					fontSize = 16.sp,
					fontWeight = FontWeight.SemiBold
				)
			}
		} else {
			// With an image, the row holds a fixed 113 by 184dp thumbnail, and a column takes the
			// remaining width.
			Row(
				modifier = Modifier
					.background(
						colorResource(R.color.domo_french_grey_color),
						RoundedCornerShape(16.dp)
					)
					.padding(start = 8.dp, top = 8.dp)
					.weight(1f),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
			) {
				Box(contentAlignment = Alignment.TopStart, modifier = Modifier.padding(end = 8.dp)) {
					// clip comes before background, so the black fill is rounded too; it shows
					// wherever the Fit-scaled image leaves the box uncovered. Tapping the
					// thumbnail calls the same listener method as the empty placeholder.
					Image(
						domoUriPainter(uri),
						contentDescription = "",
						contentScale = ContentScale.Fit,
						modifier = Modifier
							.clip(RoundedCornerShape(12.dp))
							.background(Color.Black)
							.size(113.dp, 184.dp)
							.border(
								BorderStroke(
									0.5f.dp,
									colorResource(R.color.separator_view_color)
								),
								RoundedCornerShape(12.dp)
							)
							.clickable {
								listener?.onClickReferenceImage()
							},
					)
				}
				
				Column(
					modifier = Modifier
						.fillMaxHeight()
						.weight(1f),
					verticalArrangement = Arrangement.Top,
					horizontalAlignment = Alignment.Start,
				) {
					// Characters left before the title reaches its length limit
					val length =
						ceil(value.text.weightedLength()).toInt()
					// This is the range's upper bound minus the rounded-up weighted length. With a
					// bound of 20 and a weighted length of 17.5, ceil gives 18 and the counter
					// shows 2. The value goes negative once the title exceeds the bound.
					val surplusLength =
						InputLimits.titleLengthRange().endInclusive
							.toInt() - length
					// Zero still counts as within the limit. Only a negative count switches to the
					// warning color taken from the uikit resources.
					val surplusColor = if (surplusLength >= 0) {
						R.color.domo_static_dusty_blue
					} else {
						com.talribex.uikit.R.color.dimo_static_salmon
					}
					Row(
						modifier = Modifier
							.padding(start = 6.dp, end = 7.dp, bottom = 6.dp),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Bottom
					) {
						Text(
							stringResource(promptResId),
							color = colorResource(R.color.domo_black_white),
							fontSize = 16.sp,
							fontWeight = FontWeight.SemiBold
						)
						// Pushes the counter to the right edge, opposite the prompt label.
						Spacer(Modifier.weight(1f))
						Text(
							text = "${surplusLength}",
							color = colorResource(surplusColor),
							fontSize = 12.sp,
							fontWeight = FontWeight.SemiBold
						)
					}
					// Shows textFieldValue, so any highlight appears in the field, while edits go
					// straight to the caller. weight(1f) lets the field fill the column's height
					// below the label row.
					domoTextField(
						textFieldValue,
						onValueChange = { onValueChange(it) },
						modifier = Modifier
							.fillMaxWidth()
							.padding(end = 8.dp, bottom = 8.dp)
							.border(
								BorderStroke(0.5f.dp, colorResource(R.color.separator_view_color)),
								RoundedCornerShape(12.dp)
							)
							.clip(RoundedCornerShape(12.dp))
							.weight(1f),
						textStyle = TextStyle(fontSize = 13.sp),
						placeholder = {
							Text(
								stringResource(titleHintResId),
								color = colorResource(R.color.domo_input_hint),
								fontSize = 13.sp
							)
						},
						colors = TextFieldDefaults.textFieldColors(
							textColor = colorResource(R.color.domo_black_white),
							disabledTextColor = Color.Transparent,
							backgroundColor = colorResource(R.color.domo_background),
							focusedIndicatorColor = Color.Transparent,
							unfocusedIndicatorColor = Color.Transparent,
							disabledIndicatorColor = Color.Transparent
						)
					)
				}
			}
		}
	}
}

/**
 * composed gives access to LocalDensity, so the dp width and radius become pixels for the current
 * screen. The dash pattern is in raw pixels, 10 on and 10 off, so dashes look smaller on denser
 * screens.
 */
fun Modifier.dashedBorder(width: Dp, color: Color, radius: Dp) =
	composed(
		factory = {
			val density = LocalDensity.current
			val strokeWidthPx = density.run { width.toPx() }
			val cornerRadiusPx = density.run { radius.toPx() }
			
			this.then(
				Modifier.drawWithCache {
					// Draws behind the element's content, so the upload icon and text paint over
					// the dashes. The rounded rect spans the element's full measured size.
					onDrawBehind {
						val stroke = Stroke(
							width = strokeWidthPx,
							pathEffect = PathEffect.dashPathEffect(
								floatArrayOf(10f, 10f),
								0f
							),
						)
						
						val roundRect = CornerRadius(cornerRadiusPx)
						drawRoundRect(
							color = color,
							style = stroke,
							cornerRadius = roundRect,
						)
					}
				}
			)
		}
	)

/**
 * Shows the empty branch: a null uri, empty text and no highlight words.
 */
@Preview
@Composable
private fun EmptyPreview() {
	Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
		VelmeZaImageTitleEditorView(
			value = TextFieldValue(),
			uri = null,
			onValueChange = {},
			listener = null,
			highlightWords = null,
		)
	}
}

/**
 * Shows the image branch. The text contains the highlight word, so the highlighted path runs, and
 * the null listener makes taps do nothing.
 */
@Preview
@Composable
private fun Preview() {
	Box(modifier = Modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
		val uri = Uri.parse(
			"https://t13.baidu.com/it/u=1264191358,2746633805&fm=58&app=83&size=w931&n=0&f=JPEG&fmt=auto&maxorilen2heic=2000000"
		)
		VelmeZaImageTitleEditorView(
			value = TextFieldValue("sjsjjscjxjsjs"),
			uri = uri,
			onValueChange = {},
			listener = null,
			highlightWords = listOf("cjx"),
		)
	}
}
