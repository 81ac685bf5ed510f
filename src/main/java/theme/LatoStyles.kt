package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppFonts

// The labels and values of the ID card's back face in the DNIe viewer, in the app's primary family.
val LatoBoldStyle = TextStyle(fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
val LatoLightStyle = TextStyle(fontWeight = FontWeight.Light, fontFamily = AppFonts.primary)
