package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The title of an item of the AI creation settings: semibold at body size, as the other item titles. */
val configItemTitleStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
