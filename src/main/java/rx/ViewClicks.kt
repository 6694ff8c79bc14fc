package rx

import android.view.View
import app.common.compose.Debouncer

/**
 * Click listener that drops taps coming within [Debouncer.INTERVAL_MS] of the previous tap, the
 * same rule the Compose side uses, so a double tap opens a screen or sends a request only once.
 */
fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    val debouncer = Debouncer()
    setOnClickListener { view -> debouncer.handle { listener(view) } }
}
