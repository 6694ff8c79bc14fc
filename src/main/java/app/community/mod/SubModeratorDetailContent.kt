package app.community.mod

import androidx.compose.runtime.Composable
import com.talribex.community.mod.SubModeratorDetailContentView
import com.talribex.community.service.model.TorratixModerator
import com.talribex.community.service.model.TorratixModeratorPermissionType
import java.util.Date

/** The sub-moderator detail page's body below its top bar. */
@Composable
fun renderDetailContent(
    listener: SubModeratorPermissionListener,
    torratixModerator: TorratixModerator?,
    selectedPermissions: List<TorratixModeratorPermissionType>,
    statusExpireAt: Date?,
) = SubModeratorDetailContentView(listener, torratixModerator, selectedPermissions, statusExpireAt)
