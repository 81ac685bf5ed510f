/*
 * Reads vector attributes using an XmlPullParser and gathers the changingConfigurations bits of
 * every TypedArray it obtains or reads. The float, int and brush reads pass the parser to i_2,
 * readString reads the array directly, and each then ORs the array's bits into
 * changingConfigurations, so after parsing it holds their union.
 */
package xml.vector

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser
import w2.c_2
import w2.i_2

internal data class AndroidVectorParser(
    val parser: XmlPullParser,
    var changingConfigurations: Int = 0
) {

    /**
     * The bits are taken from the array i_2.f returns, so obtaining alone already records them.
     */
    fun obtainAttributes2(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray = i_2.f(
        res,
        theme,
        set,
        attrs
    ).also { addChangingConfigurations(it.changingConfigurations) }

    fun readFloat(
        a: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float
    ): Float = i_2.c(a, parser, name, index, defaultValue)
        .also { addChangingConfigurations(a.changingConfigurations) }

    fun readInt(
        a: TypedArray,
        name: String,
        index: Int,
        defaultValue: Int
    ): Int = i_2.d(a, parser, name, index, defaultValue)
        .also { addChangingConfigurations(a.changingConfigurations) }

    fun readBrush(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        index: Int
    ): c_2 = i_2.b(a, parser, theme, name, index)
        .also { addChangingConfigurations(a.changingConfigurations) }

    fun readString(
        a: TypedArray,
        index: Int
    ): String? = a.getString(index)
        .also { addChangingConfigurations(a.changingConfigurations) }

    fun addChangingConfigurations(value: Int) {
        // OR only ever adds bits: 0x1 then 0x4 gives 0x5, and repeating a value changes nothing.
        // Only assigning the var clears them.
        changingConfigurations = changingConfigurations or value
    }

    /**
     * Replaces the data-class default text, labelling the parser as xmlParser and the bits as
     * config.
     */
    override fun toString(): String =
        "AndroidVectorParser(xmlParser=$parser, config=$changingConfigurations)"
}
