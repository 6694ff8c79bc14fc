/*
 * Builds a three-row paint toolbar as a Compose-backed Android view and turns taps on it into
 * calls on a single PaintMenuListener. The host pushes state in through the public observable
 * properties, and any write to them recomposes Content. The view keeps its own tool and paint-mode
 * state, switching between pen and area and flipping the eraser locally, while the custom-colour
 * choice is left to the host. Every callback goes through the nullable listener field at tap time,
 * so a listener set later takes effect at once, and with none set a tap changes at most the local
 * state.
 */
package com.talribex.community.createPost.velmeZa

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import velmeza.VelmeZaComposables
import velmeza.VelmeZaErrorPresenter
import velmeza.PaintMode
import velmeza.DrawTool
import velmeza.BoardPaintColorItem
import velmeza.BoardPaintColorPickerItem
import velmeza.MenuItem

class VelmeZaBoardPaintMenuView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

	interface PaintMenuListener {
		fun onClickPaintWeightButton()
		/**
		 * Receives the mode in effect before the tap: PAINT means the eraser is being switched on,
		 * ERASER means it is being switched off.
		 */
		fun onClickEraserButton(mode: PaintMode)
		fun onClickBoardPlayerType(type: DrawTool)
		/**
		 * A palette colour, or null when the custom colour-picker tile was tapped.
		 */
		fun onClickColorItem(color: Int?)

		fun onClickUndoButton()
		fun onClickRedoButton()
		fun onClickSaveButton()
		fun onClickCancelButton()
		fun onClickCompleteButton()
	}

	/**
	 * Kept private and set through setListener; the tap handlers read it at the moment of each
	 * tap.
	 */
	private var listener: PaintMenuListener? = null

	/**
	 * Only chooses the pen-weight icon; the view never changes it, so the host must set it after
	 * handling onClickPaintWeightButton.
	 */
	var isSelectedPenWeight by mutableStateOf(false)
	/**
	 * Local state, changed by the eraser tap and reset to PAINT whenever the tool changes.
	 */
	private var boardPlayerPaintMod by mutableStateOf(PaintMode.PAINT)
	private var boardPlayerType by mutableStateOf(DrawTool.PEN)

	/**
	 * Starts on the first palette entry, or null if the palette is empty, in which case no swatch
	 * is highlighted and the picker tile is not shown as in use.
	 */
	var selectedColor: Int? by mutableStateOf(VelmeZaErrorPresenter.ARTWORK_PALETTE.firstOrNull())
	/**
	 * Compared with selectedColor to mark the picker tile as in use, and passed to it as its
	 * colour, with 0 when null.
	 */
	var customColorRes: Int? by mutableStateOf(android.R.color.white)

	/**
	 * When false, the area menu item is left out of the composition entirely rather than shown
	 * disabled.
	 */
	var isDrawAreaEnabled by mutableStateOf(true)

	/**
	 * These only choose the active or inactive icon; undo and redo taps are forwarded to the
	 * listener either way.
	 */
	var isCanUndo by mutableStateOf(false)
	var isCanRedo by mutableStateOf(false)

	@Composable
	override fun Content() {
		// Rows from top to bottom: pen-weight and eraser with the current tool's options, then the
		// tool and save items, then cancel, undo/redo and complete.
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start,
		) {
			// 筆刷粗細，橡皮擦
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.height(49.dp)
					.background(colorResource(id = R.color.dimo_static_black_card)),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Start,
			) {
				// The 48dp width minus 12dp and 8dp padding leaves a 28dp-wide image, matching the
				// eraser's 40dp minus 12dp.
				Image(
					painter = painterResource(
						if (!isSelectedPenWeight) {
							R.drawable.paint_pen_weight_inactive
						} else {
							R.drawable.paint_pen_weight
						}
					),
					contentDescription = "",
					modifier = Modifier
						.size(width = 48.dp, height = 28.dp)
						.padding(
							start = 12.dp,
							end = 8.dp,
						)
						.pointerInput(Unit) {
							// Keyed on Unit, so the detector starts once and is not restarted on
							// recomposition; the tap action holds the view and looks the listener
							// up only when tapped.
							detectTapGestures(
								onTap = PaintWeightTapAction(this@VelmeZaBoardPaintMenuView)
							)
						},
				)

				Image(
					painter = painterResource(
						if (boardPlayerPaintMod == PaintMode.ERASER) {
							R.drawable.paint_eraser
						} else {
							R.drawable.paint_eraser_inactive
						}
					),
					contentDescription = "",
					modifier = Modifier
						.size(width = 40.dp, height = 28.dp)
						.padding(end = 12.dp)
						.clickable(
							interactionSource = remember { MutableInteractionSource() },
							indication = null, // disable button animation
						) {
							// The listener is told first, with the old mode, and only then is the
							// mode flipped, so a tap in PAINT reports PAINT and leaves ERASER
							// selected.
							listener?.onClickEraserButton(
								boardPlayerPaintMod,
							)
							boardPlayerPaintMod = when (boardPlayerPaintMod) {
								PaintMode.ERASER -> PaintMode.PAINT
								PaintMode.PAINT -> PaintMode.ERASER
							}
						},
				)

				// A 0.5dp-wide, full-height vertical divider between the icons and the tool
				// options.
				Spacer(
					modifier = Modifier
						.width(0.5.dp)
						.fillMaxHeight()
						.padding(vertical = 6.dp)
						.background(colorResource(R.color.dimo_static_dark_gray)),
				)

				// 畫筆工具內容
				AnimatedVisibility(
					visible = boardPlayerType == DrawTool.PEN,
					content = PenToolsContent(
						composableScope = this@Row,
						parentView = this@VelmeZaBoardPaintMenuView,
					),
					modifier = Modifier.weight(1f),
				)

				// 畫框描述
				AnimatedVisibility(
					visible = boardPlayerType == DrawTool.DRAW_AREA,
					content = VelmeZaComposables.areaDescriptionContent,
					modifier = Modifier.weight(1f),
				)
			}

			// 畫筆，畫框，儲存至相簿
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.height(60.dp),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.Center,
			) {
				MenuItem(
					modifier = Modifier.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null, // disable button animation
					) {
						// Tapping the tool already in use does nothing and sends no callback.
						if (boardPlayerType == DrawTool.PEN) return@clickable

						listener?.onClickBoardPlayerType(DrawTool.PEN)

						// Switching tool always drops back to PAINT, so an active eraser does not
						// carry over to the new tool.
						boardPlayerPaintMod = PaintMode.PAINT
						boardPlayerType = DrawTool.PEN
					},
					text = stringResource(R.string.domo_paint_pen),
					iconRes = if (boardPlayerType == DrawTool.PEN) {
						R.drawable.paint_pen
					} else {
						R.drawable.paint_pen_inactive
					},
					textColorRes = if (boardPlayerType == DrawTool.PEN) {
						R.color.domo_static_green
					} else {
						android.R.color.white
					}
				)

				// The area item's click mirrors the pen item: it ignores re-taps, notifies the
				// listener, then resets the mode and switches the tool.
				if (isDrawAreaEnabled) {
					MenuItem(
						modifier = Modifier.clickable(
							interactionSource = remember { MutableInteractionSource() },
							indication = null, // disable button animation
						) {
							if (boardPlayerType == DrawTool.DRAW_AREA) return@clickable
							listener?.onClickBoardPlayerType(DrawTool.DRAW_AREA)

							boardPlayerPaintMod = PaintMode.PAINT
							boardPlayerType = DrawTool.DRAW_AREA
						},
						text = stringResource(R.string.domo_paint_area),
						iconRes = if (boardPlayerType == DrawTool.DRAW_AREA) {
							R.drawable.paint_area
						} else {
							R.drawable.paint_area_inactive
						},
						textColorRes = if (boardPlayerType == DrawTool.DRAW_AREA) {
							R.color.domo_static_green
						} else {
							android.R.color.white
						}
					)
				}

				MenuItem(
					modifier = Modifier.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = null, // disable button animation
					) {
						listener?.onClickSaveButton()
					},
					text = stringResource(R.string.domo_save_to_gallery),
					iconRes = R.drawable.domo_paint_save_to_gallery,
					textColorRes = android.R.color.white
				)
			}

			// 取消，復原，重做，完成
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.SpaceBetween,
			) {
				Text(
					text = stringResource(R.string.domo_cancel),
					color = Color.White,
					fontSize = 17.sp,
					modifier = Modifier
						.clickable(
							interactionSource = remember { MutableInteractionSource() },
							indication = null, // disable button animation
						) {
							listener?.onClickCancelButton()
						},
				)

				// Fixed at 80dp wide, so with SpaceBetween the two 28dp icons sit with a 24dp gap
				// (80 − 28 − 28).
				Row(
					modifier = Modifier.size(80.dp, 28.dp),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.Top,
				) {
					Image(
						painter = painterResource(
							if (isCanUndo) {
								R.drawable.paint_undo_active
							} else {
								R.drawable.paint_undo
							}
						),
						contentDescription = "",
						modifier = Modifier
							.size(28.dp)
							.clickable(
								interactionSource = remember { MutableInteractionSource() },
								indication = null, // disable button animation
							) {
								listener?.onClickUndoButton()
							},
					)
					Image(
						painter = painterResource(
							if (isCanRedo) {
								R.drawable.paint_redo_active
							} else {
								R.drawable.paint_redo
							}
						),
						contentDescription = "",
						modifier = Modifier
							.size(28.dp)
							.clickable(
								interactionSource = remember { MutableInteractionSource() },
								indication = null, // disable button animation
							) {
								listener?.onClickRedoButton()
							},
					)
				}

				// The 14dp corner radius is half the 28dp height, so the clipped background makes
				// a pill; the clip comes first so the green fill and the touch area both follow
				// the rounded shape.
				Box(
					modifier = Modifier
						.size(width = 52.dp, height = 28.dp)
						.clip(RoundedCornerShape(14.dp))
						.clickable(
							interactionSource = remember { MutableInteractionSource() },
							indication = null, // disable button animation
						) {
							listener?.onClickCompleteButton()
						}
						.background(colorResource(R.color.domo_static_green)),
					contentAlignment = Alignment.Center,
				) {
					Text(
						text = stringResource(R.string.common_complete),
						color = Color.White,
						fontSize = 14.sp,
						fontWeight = FontWeight.Bold,
					)
				}
			}
		}
	}

	/** The pen-weight icon's tap: the host opens or closes its stroke-weight slider. */
	private class PaintWeightTapAction(private val view: VelmeZaBoardPaintMenuView) : (Offset) -> Unit {
		/**
		 * Ignores the tap position and only forwards the tap.
		 */
		override fun invoke(offset: Offset) {
			view.listener?.onClickPaintWeightButton()
		}
	}

	/** The pen's colours: the palette, then the custom colour that opens the picker (reported as null). */
	private fun PenToolsContent(
		composableScope: RowScope,
		parentView: VelmeZaBoardPaintMenuView,
	): @Composable AnimatedVisibilityScope.() -> Unit = {
		Row(
			modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// Each swatch is highlighted when it equals selectedColor; a tap stores the colour
			// before notifying, so the highlight moves even if the listener does nothing.
			VelmeZaErrorPresenter.ARTWORK_PALETTE.forEach { color ->
				BoardPaintColorItem(color = color, isLight = parentView.selectedColor == color) {
					parentView.selectedColor = color
					parentView.listener?.onClickColorItem(color)
				}
			}
			// Tapping this tile reports null and changes neither selectedColor nor customColorRes;
			// it appears in use only once the host has set both to the same non-null value.
			BoardPaintColorPickerItem(
				useColor = parentView.selectedColor != null && parentView.selectedColor == parentView.customColorRes,
				onClick = { parentView.listener?.onClickColorItem(null) },
				color = parentView.customColorRes ?: 0,
			)
		}
	}

	/**
	 * Passing null detaches the listener; later taps then update only the view's own state.
	 */
	fun setListener(listener: PaintMenuListener?) {
		this.listener = listener
	}

}
