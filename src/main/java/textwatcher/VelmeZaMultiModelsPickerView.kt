/*
 * Draws a horizontally scrolling strip of model cards with Jetpack Compose, plus a row of three
 * placeholder blocks for the loading state. modelsPicker turns each model into a clickable card. A
 * click sends that model's id up through onClickModelItem. A card is highlighted when its id
 * equals selectedModelId. The picker holds no selection state, so the highlight moves only when
 * the caller recomposes with a new selectedModelId. Each card layers a name bar over the model
 * image, and three preview functions render the card, the loading row and a three-model picker.
 */
package textwatcher

import android.net.Uri
import androidx.annotation.ColorRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R
import com.talribex.community.domoUriPainter
import com.talribex.community.service.model.SimpleAIModel
import fm.ImageSourceSpec
import fm.loadImage
import fm.withImage

/**
 * 多模型选择器的加载视图
 * 显示一个占位符的加载状态，包含三个小方块，模拟模型选择器的布局。
 *
 * @param modifier 加载视图的修饰符
 * @param color 加载占位符的颜色，默认为分隔线颜色
 */
@Composable
fun loadingView(modifier: Modifier = Modifier, @ColorRes color: Int = R.color.separator_view_color) {
    // The caller's modifier is not used directly: it is passed through withImage together with the
    // result of loadImage, and the row uses whatever that returns.
    Row(
        modifier = withImage(modifier, loadImage(ImageSourceSpec.Default)),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Three blocks 54dp wide with 8dp gaps span 3 × 54 + 2 × 8 = 178dp.
        repeat(3) {
            Spacer(
                modifier = Modifier
                    .size(54.dp, 80.dp)
                    .background(colorResource(id = color), RoundedCornerShape(6.dp))
            )
        }
    }
}

/**
 * 多模型选择器视图
 * 显示一个水平滚动的模型列表，允许用户选择不同的模型。
 *
 * @param modifier 选择器的修饰符
 * @param models 模型列表，包含所有可用的AI模型
 * @param selectedModelId 当前选中模型的 ID，可为null表示未选择
 * @param onClickModelItem 点击模型项目时的回调函数，接收模型 ID
 */
@Composable
fun modelsPicker(
    modifier: Modifier = Modifier,
    models: List<SimpleAIModel>,
    selectedModelId: Int?,
    onClickModelItem: (Int) -> Unit,
) {
    // selectedModelId is compared with each model's id, not its position in the list. A null or
    // unmatched value leaves every item unselected.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The clickable modifier is built outside itemView and applied to the whole 60 × 80dp
        // card, so a tap on the border, image or name bar reports the same model.id.
        items(models) { model ->
            itemView(
                modifier = Modifier.clickable { onClickModelItem(model.id) },
                selected = model.id == selectedModelId,
                model = model
            )
        }
    }
}

/**
 * 模型选择器的项目视图
 * 显示单个模型的信息，包括图片和名称，并根据选中状态显示不同的边框颜色。
 *
 * @param modifier 项目视图的修饰符
 * @param selected 当前项目是否被选中
 * @param model 模型数据，包含模型的名称和图片URL
 */
@Composable
private fun itemView(modifier: Modifier = Modifier, selected: Boolean, model: SimpleAIModel) {
    // Unselected cards still draw the border, only in transparent, so selecting a card changes a
    // color and never the card's size or layout.
    val borderColor = if (selected) colorResource(id = R.color.domo_static_green) else Color.Transparent
    
    // Modifier order sets the geometry: the 80dp box draws its 2dp border, then the 3dp padding
    // leaves a 54 × 74dp area for the image and name bar.
    Box(
        modifier = modifier
            .size(60.dp, 80.dp)
            .border(2.dp, borderColor, RoundedCornerShape(8.dp))
            .padding(3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop scales the image to cover the whole 54 × 74dp area, and the 6dp clip sits inside
        // the border's 8dp rounding.
        Image(
            painter = domoUriPainter(model.imageUrl), 
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(6.dp)), 
            contentScale = ContentScale.Crop
        )
        
        // Declared after the image, so it is drawn on top of the image's lower 16dp. Only its
        // bottom corners are rounded, matching the image's 6dp clip there.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .background(
                    colorResource(id = R.color.domo_gunmetal_with_alpha_60), 
                    RoundedCornerShape(bottomStart = 6.dp, bottomEnd = 6.dp)
                ).align(Alignment.BottomCenter),
            contentAlignment = Alignment.Center
        ) {
            // White 8sp text is centered in the semi-transparent bar, so the name stays readable
            // over any image.
            Text(
                text = model.name,
                color = Color.White,
                fontSize = 8.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * 仅用于预览的项目视图
 * 显示一个示例模型的项目视图，包括名称和图片URL。
 */
@[Composable Preview]
private fun itemViewPreview() {
    // Passes selected = true so the preview shows the green border.
    itemView(selected = true, model = SimpleAIModel(1, Uri.parse(""), emptyList(), "短发", true, null, null))
}

/**
 * 仅用于预览的加载视图
 * 显示一个示例加载视图。
 */
@[Composable Preview]
private fun loadingPreview() {
    // Uses the default color, so the blocks take the separator color.
    loadingView()
}

/**
 * 仅用于预览的多模型选择器视图
 * 显示一个示例模型选择器，包含多个模型项目。
 */
@[Composable Preview]
private fun preview() {
    val models = listOf(
        SimpleAIModel(1, Uri.parse(""), emptyList(), "短发", true, null, null),
        SimpleAIModel(2, Uri.parse(""), emptyList(), "长发", true, null, null),
        SimpleAIModel(3, Uri.parse(""), emptyList(), "包子头", true, null, null)
    )
    // selectedModelId = 2 selects the model with id 2 ("长发"), which is the second item, not the
    // third.
    modelsPicker(models = models, selectedModelId = 2, onClickModelItem = {})
}
