/*
 * Groups helpers with no shared state: the instance encodes the text that vb.a_2.a's a writes for
 * a b0_2 into UTF-8 bytes, drops reported exceptions and only type-checks its invoke argument. The
 * static helpers append values to StringBuilders, register names with a ConfigurableProvider,
 * combine integers arithmetically and check arguments for null. The constructor parameters are not
 * kept, so each call depends only on its own arguments.
 */
package app.crypto

import androidx.activity.r_2
import androidx.compose.ui.platform.y2_2
import app.review.ReviewItem
import b9.g_2
import c4.o_2
import e7.e_2
import j0.i_2
import j0.l2_2
import kotlin.jvm.internal.Intrinsics
import o1.g_2.a_2.e
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import s.v_2
import ub.b0_2
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import java.security.spec.KeySpec

class CryptoUtils(entry: ReviewItem.Entry, flag: Boolean) : o_2.a_2, e_2, g_2 {

    override fun d(e1: Exception) {
        // Failures are ignored.
    }

    override fun apply(o: Any?): Any? {
        // A null or non-b0_2 argument throws here before any writing starts.
        val report = o as b0_2
        val jsonContext = vb.a_2.a
        val stringWriter = StringWriter()
        // If a does throw IOException, whatever was written before the failure is still encoded
        // and returned.
        try {
            jsonContext.a(stringWriter, report)
        } catch (e: IOException) {
            // stringWriter should not throw exceptions.
        }
        val string = stringWriter.toString()
        // Naming UTF-8 keeps the bytes independent of the platform default charset.
        val charset = Charset.forName("UTF-8")
        return string.toByteArray(charset)
    }

    override fun invoke(o: Any?) {
        // The cast is the only effect: a non-ReviewItem argument throws, anything else returns
        // Unit.
        o as ReviewItem
    }

    companion object {

        @JvmStatic
        fun appendSequenceSize(mySequenceInstance: ASN1Sequence, builder: StringBuilder) = builder.append(mySequenceInstance.size()).toString()

        @JvmStatic
        fun addAlgorithmFromBuilder(bldr: StringBuilder, algorithmName: String, prov: ConfigurableProvider, category: String) {
            // The builder's full content after appending, not algorithmName alone, is passed as
            // the second argument, with category first.
            bldr.append(algorithmName)
            prov.addAlgorithm(category, bldr.toString())
        }

        @JvmStatic
        fun appendKeySpecClass(mySequenceInstance: KeySpec, builder: StringBuilder, myString: String) = builder.append(mySequenceInstance.javaClass).append(myString).toString()

        @JvmStatic
        fun appendOidAndAddAlgorithm(builder: StringBuilder, mySequenceInstance: ASN1ObjectIdentifier, prov: ConfigurableProvider, category: String, myString: String): StringBuilder {
            // Here the builder content is the first addAlgorithm argument and category the second;
            // the passed builder keeps the appended OID and a new builder seeded with myString is
            // returned.
            builder.append(mySequenceInstance)
            prov.addAlgorithm(builder.toString(), category)
            return StringBuilder(myString)
        }

        @JvmStatic
        fun mixFourInts(mySequenceInstance: Int, mySequenceInstance2: Int, mySequenceInstance3: Int, seed: Int) = mySequenceInstance * mySequenceInstance2 + mySequenceInstance3 + seed

        @JvmStatic
        fun mixLongHash(mySequenceInstance: Long, mySequenceInstance2: Int, seed: Int) = (mySequenceInstance.hashCode() + mySequenceInstance2) * seed

        @JvmStatic
        fun checkArguments(handler: Number, scope: v_2?, delayMillis: String, entry: c6.g_2?, key: String) {
            handler.toInt()
            // checkNotNullParameter throws NullPointerException naming delayMillis's value as the
            // parameter when scope is null; key plays the same role for entry.
            Intrinsics.checkNotNullParameter(scope, delayMillis)
            Intrinsics.checkNotNullParameter(entry, key)
        }

        @JvmStatic
        fun buildStateHolder(mySequenceInstance: i_2, mySequenceInstance2: y2_2, mySequenceInstance3: e, seed: i_2): l2_2<i_2> {
            // r_2.N and h run on the first argument before the holder is built, and the returned
            // l2_2 wraps seed, not the first argument.
            r_2.N(mySequenceInstance, mySequenceInstance2, mySequenceInstance3)
            mySequenceInstance.h()
            return l2_2(seed)
        }

        @JvmStatic
        fun invokeAndWriteInts(mySequenceInstance: Int, unsafeMutable: q0.a_2, holder: l2_2<*>, v: i_2, handler: Int, newEnd: Int) {
            // unsafeMutable runs first, then handler and newEnd go to v.e in that order.
            unsafeMutable.invoke(holder, v, mySequenceInstance)
            v.e(handler)
            v.e(newEnd)
        }
    }

}
