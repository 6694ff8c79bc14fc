/*
 * Lays out a removal reason's detail sheet as a padded, full-width column. It shows the subtitle
 * in bold, then the scrollable description, then an OK button that calls onClose.
 */
package modtools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talribex.community.R

/**
 * A removal reason's detail sheet: its title, its description, and a button that closes the sheet.
 */
@Composable
fun RemoveReasonDetailContent(description: String, subtitle: String, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(subtitle, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        // The description gets its own vertical scroll state, with 12dp of space above and below
        // it.
        Text(
            description, fontSize = 15.sp,
            modifier = Modifier.padding(vertical = 12.dp).verticalScroll(rememberScrollState())
        )
        // Alignment.End is the Column scope's alignment, so the button sits at the end edge of the
        // sheet rather than under the text start.
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.ok))
        }
    }
}
