/*
 * Holds one picker option: an id, a label string resource and an optional icon.
 */
package app.common.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DomoPickerItem(val id: String, @StringRes val stringResId: Int, @DrawableRes val iconResId: Int? = null)
