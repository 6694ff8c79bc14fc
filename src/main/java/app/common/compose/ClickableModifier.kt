package app.common.compose

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * The app's click modifier: taps within [Debouncer.INTERVAL_MS] of the last one are dropped, and
 * the press ripple can be turned off.
 */
fun Modifier.clickable(rippleEnabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val debouncer = remember { Debouncer() }
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = if (rippleEnabled) LocalIndication.current else null,
    ) { debouncer.handle(onClick) }
}
