/*
 * Walks a Context's wrapper chain to find its Activity, and renders bytes as uppercase hexadecimal
 * characters using the shared HEX_DIGITS table.
 */
package app.compose.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity

/**
 * The Activity branches must come before ContextWrapper because Activity is itself a
 * ContextWrapper; other wrappers recurse through baseContext, and a context that is neither gives
 * null.
 */
fun findActivity(context: Context): Activity? =
    when (context) {
        is androidx.appcompat.app.AppCompatActivity,
        is androidx.fragment.app.FragmentActivity,
        is ComponentActivity,
        is Activity -> context as Activity
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

fun ByteArray.toHexChars(): CharArray = buildString {
    this@toHexChars.forEach {
        // Masking before the shift keeps negative bytes from sign-extending, so 0xA5 yields index
        // 10 ('A'), then the low nibble yields index 5.
        append(HEX_DIGITS[(it.toInt() and 0xF0).ushr(4)])
        append(HEX_DIGITS[it.toInt() and 0x0F])
    }
}.toCharArray()

val HEX_DIGITS = "0123456789ABCDEF".toCharArray()
