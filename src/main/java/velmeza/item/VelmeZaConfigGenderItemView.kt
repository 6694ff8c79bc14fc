/*
 * Draws a rounded grey bar holding one icon-and-label entry for each HairstylistGender constant,
 * and marks the entry equal to the given selection. The selector keeps no state of its own. A tap
 * only reports the tapped constant through the callback, so the caller must store that value and
 * pass it back as selectGenderType before the mark moves.
 */
package velmeza.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talribex.community.R
import com.talribex.community.service.model.HairstylistGender

import app.common.compose.clickable

@Composable
fun genderSelector(
    modifier: Modifier = Modifier,
    selectGenderType: HairstylistGender,
    onClickGenderItem: (HairstylistGender) -> Unit
) {
    // The caller's modifier is chained after clip, background and height. So a modifier such as
    // fillMaxWidth in the preview widens the grey bar, and clipping first keeps the background
    // inside the 16dp corners.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(color = colorResource(id = R.color.domo_french_grey_color))
            .height(64.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Entries appear in the enum's declaration order. The selection is compared by equality
        // and selectGenderType cannot be null, so exactly one entry is marked.
        for (genderItem in HairstylistGender.values()) {
            genderItem(
                modifier = Modifier.clickable { onClickGenderItem(genderItem) },
                selected = (selectGenderType == genderItem),
                gender = genderItem
            )
        }
    }
}

@Composable
private fun genderItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    gender: HairstylistGender
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the icon depends on selection, and the label keeps the same colour and weight
        // either way.
        Image(
            painter = painterResource(id = if (selected) R.drawable.domo_selected_icon_20 else R.drawable.domo_unselected_icon_20),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
        Text(
            text = stringResource(id = gender.stringRes),
            color = colorResource(id = R.color.domo_text_black_and_white),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Preview
@Composable
private fun preview() {
    // The preview shows MALE selected with a no-op callback, so taps in the preview never move the
    // mark.
    genderSelector(
        modifier = Modifier.fillMaxWidth(),
        selectGenderType = HairstylistGender.MALE,
        onClickGenderItem = {})
}
