package app.events

import com.talribex.community.service.model.TorratixModerator
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * LiveEvent payload wrapping a single TorratixModerator for interested observers.
 */
class TorratixModeratorEvent(val torratixModerator: TorratixModerator): LiveEvent
