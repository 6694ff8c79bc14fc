/*
 * Draws one row of a permission group: the permission's icon and name from its resources, and a
 * check box whose image depends on whether the permission is in selectedPermissions. The row keeps
 * no state. A tap only reports the permission to control, which must update selectedPermissions
 * for the box to change on the next recomposition. permissions is only used to decide whether a
 * divider follows.
 */
package com.talribex.community.mod

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.compose.clickable
import app.community.mod.SubModeratorPermissionListener
import com.talribex.community.R
import com.talribex.community.service.model.TorratixModeratorPermissionType

/** One permission row of a group: icon, name and a check box; a tap toggles it. */
@Composable
fun PermissionItemContent(
    permission: TorratixModeratorPermissionType,
    selectedPermissions: List<TorratixModeratorPermissionType>,
    permissions: List<TorratixModeratorPermissionType>,
    control: SubModeratorPermissionListener?,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .clickable { control?.onClickPermissionItem(permission) }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painterResource(permission.iconRes), contentDescription = "", modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(permission.stringRes),
                modifier = Modifier.weight(1f).padding(start = 12.dp),
                color = colorResource(R.color.domo_text_black_and_white),
                fontSize = 15.sp,
            )
            Image(
                painterResource(
                    if (selectedPermissions.contains(permission)) R.drawable.domo_check_box_selected else R.drawable.domo_check_box
                ),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
            )
        }
        // A separator under every row but the group's last.
        if (permission != permissions.lastOrNull()) {
            // The 52dp inset is 16dp row padding plus the 24dp icon plus the 12dp text padding, so
            // the line starts under the name. lastOrNull compares with equals: an empty list gives
            // every row a line, and a permission listed twice as the last gets none.
            Divider(modifier = Modifier.padding(start = 52.dp), color = colorResource(R.color.separator_view_color), thickness = 0.5.dp)
        }
    }
}
