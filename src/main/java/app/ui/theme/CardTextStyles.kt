package app.ui.theme

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The styles of the ID card's front face in the DNIe viewer. The face passes its own scaled font
// sizes, so these give family and weight only.
fun expeditionCountryTextStyle(context: Context) = TextStyles.createSectionTitleStyle(context)
fun dniLabelTextStyle() = TextStyle(fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
fun fieldLabelTextStyle() = TextStyle(fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
fun fieldValueTextStyle() = TextStyle(fontWeight = FontWeight.Normal, fontFamily = AppFonts.primary)
