package app.quavinor

import android.content.Context
import es.allalia.ceres.certificadoDigitalFNMT.R
import androidx.compose.runtime.MutableState
import s1.u_2
import s1.x_2

// Define la descripción semántica para lectores de pantalla con soporte de accesibilidad
class RepeatPasswordDescription(val context: Context, val text: MutableState<String>) : (x_2) -> Unit {
    override fun invoke(semantics: x_2) {
        // The placeholder is followed by each character plus a space: "ab" gives "a b ".
        u_2.b(semantics, "${context.getString(R.string.cert_download_create_pass_text_field_repeat_placeholder)} ${text.value.map { "$it " }.joinToString("")}")
    }
}
