package app.common.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Button content for the dialog preview
val openDialogButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Open Dialog", color = Color.Red)
}
