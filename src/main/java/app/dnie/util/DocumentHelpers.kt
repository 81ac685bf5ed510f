/*
 * Gathers stateless helpers for the DNIe flow: Compose pointer geometry, small list and argument
 * checks, string formatting, turning a stored certificate entry into an ImportedCertificate, and a
 * few Android and Firebase lookups. Almost all of them sit in the companion object as @JvmStatic
 * functions, so callers need no instance; the one instance method scales scroll deltas. Card
 * errors take two steps: mapCardException turns reader-library exceptions into DnieError values,
 * and toErrorScreen then picks the screen for each. No helper keeps state between calls, but
 * lenientFormat overwrites its own argument array and playAnimatorsTogether inserts into the list
 * it is given.
 */
package app.dnie.util

import androidx.hilt.navigation.compose.hiltViewModel
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.quavinor.InsertEmailFormScreen
import app.dnie.error.DnieError
import app.onboarding.NavigationRouter
import app.analytics.trackScreen
import app.certificate.address.DnieLastStepContent
import app.ui.error.showDialog
import app.ui.error.ErrorScreen
import app.ui.error.NavigationOrigin
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.common.collect.ImmutableList
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertKeyUsage
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import es.gob.afirma.core.misc.AOUtil
import es.gob.jmulticard.card.AuthenticationModeLockedException
import es.gob.jmulticard.card.BadPinException
import es.gob.jmulticard.card.InvalidCardException
import es.gob.jmulticard.card.dnie.BurnedDnieCardException
import es.gob.jmulticard.card.icao.InvalidCanOrMrzException
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.AbstractCollection
import java.util.Collections
import java.util.Locale
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * Holds no instance fields, so every instance behaves the same; nearly all behaviour lives in the
 * companion object.
 */
class DocumentHelpers {

    // Sums the scroll deltas of all changes and scales them by the wheel step
    fun a(scope: Density, event: PointerEvent): Offset {
        // Starts from zero so an event with no changes yields Offset.Zero.
        var sum = Offset.Zero
        val changes: List<PointerInputChange> = event.changes
        for (i in 0 until changes.size) {
            sum = sum + changes[i].scrollDelta
        }
        // The factor is negative, so the summed delta flips direction as well as growing; at
        // density 2 the factor is -128 px, so a delta of (0, 1) becomes (0, -128).
        return sum * -with(scope) { 64.dp.toPx() }
    }

    companion object {

        /**
         * Attribute ids for a vector's root element; the inline numbers give each id's position in
         * the array.
         */
        @JvmField
        val VECTOR_DRAWABLE_ATTRS: IntArray = intArrayOf(
            /* 0 */ android.R.attr.name,
            /* 1 */ android.R.attr.tint,
            /* 2 */ android.R.attr.height,
            /* 3 */ android.R.attr.width,
            /* 4 */ android.R.attr.alpha,
            /* 5 */ android.R.attr.autoMirrored,
            /* 6 */ android.R.attr.tintMode,
            /* 7 */ android.R.attr.viewportWidth,
            /* 8 */ android.R.attr.viewportHeight
        )

        /**
         * Attribute ids for a group element, indexed as the inline numbers show.
         */
        @JvmField
        val GROUP_ATTRS: IntArray = intArrayOf(
            /* 0 */ android.R.attr.name,
            /* 1 */ android.R.attr.pivotX,
            /* 2 */ android.R.attr.pivotY,
            /* 3 */ android.R.attr.scaleX,
            /* 4 */ android.R.attr.scaleY,
            /* 5 */ android.R.attr.rotation,
            /* 6 */ android.R.attr.translateX,
            /* 7 */ android.R.attr.translateY
        )

        /**
         * Attribute ids for a path element, indexed as the inline numbers show.
         */
        @JvmField
        val PATH_ATTRS: IntArray = intArrayOf(
            /* 0 */ android.R.attr.name,
            /* 1 */ android.R.attr.fillColor,
            /* 2 */ android.R.attr.pathData,
            /* 3 */ android.R.attr.strokeColor,
            /* 4 */ android.R.attr.strokeWidth,
            /* 5 */ android.R.attr.trimPathStart,
            /* 6 */ android.R.attr.trimPathEnd,
            /* 7 */ android.R.attr.trimPathOffset,
            /* 8 */ android.R.attr.strokeLineCap,
            /* 9 */ android.R.attr.strokeLineJoin,
            /* 10 */ android.R.attr.strokeMiterLimit,
            /* 11 */ android.R.attr.strokeAlpha,
            /* 12 */ android.R.attr.fillAlpha,
            /* 13 */ android.R.attr.fillType
        )

        /**
         * Attribute ids for a clip-path element: its name and its path data.
         */
        @JvmField
        val CLIP_PATH_ATTRS: IntArray = intArrayOf(
            /* 0 */ android.R.attr.name,
            /* 1 */ android.R.attr.pathData
        )

        /**
         * These three are separate instances of a class with no fields, so they differ only by
         * identity.
         */
        @JvmField
        val SCROLL_CONFIG: DocumentHelpers = DocumentHelpers()

        @JvmField
        val MEASUREMENT_FLAG: DocumentHelpers = DocumentHelpers()

        @JvmField
        val INSTANCE: DocumentHelpers = DocumentHelpers()

        @JvmStatic
        fun PointerInputChange.isOutOfBounds(size: IntSize): Boolean {
            val position = this.position
            val x = position.x
            val y = position.y
            val height = size.height
            // Edges count as inside: with size 100x50, x = 100 is in bounds and x = 100.1 is out.
            return x < 0f || x > size.width || y < 0f || y > height
        }

        @JvmStatic
        fun PointerInputChange.isOutOfBounds(size: IntSize, padding: Size): Boolean {
            // Padding only applies to touch pointers. Any other type falls back to the plain size
            // check above.
            if (type != PointerType.Touch) {
                return isOutOfBounds(size)
            }
            val position = this.position
            val x = position.x
            val y = position.y
            // The padding widens the box on every side: size 100x50 with padding 10x5 accepts x
            // from -10 to 110 and y from -5 to 55, edges included.
            val minX = -padding.width
            val maxX = padding.width + size.width
            val minY = -padding.height
            val height = size.height.toFloat()
            val maxY = padding.height + height
            return x < minX || x > maxX || y < minY || y > maxY
        }

        @JvmStatic
        fun <E> singletonListOf(element: E): List<E> = Collections.singletonList(element)

        @JvmStatic
        fun <E> listOfElements(vararg elements: E): List<E> =
            if (elements.size > 0) elements.asList() else emptyList()

        @JvmStatic
        fun createSaver(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?) =
            Saver<Any?, Any>({ save(this, it) }, restore)

        @JvmStatic
        fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        /**
         * Only sizes 0 and 1 are replaced by compact lists; a list of two or more comes back as
         * the same instance.
         */
        @JvmStatic
        fun <E> toCompactList(list: List<E>): List<E> =
            when (list.size) {
                0 -> emptyList()
                1 -> singletonListOf(list[0])
                else -> list
            }

        /*
         * Adds a zero-value animator lasting as long as the longest child (delay included)
         * in front of the list and plays all of them together.
         */
        @JvmStatic
        fun playAnimatorsTogether(
            animatorSet: AnimatorSet,
            animatorList: ArrayList<Animator>
        ) {
            // Tracks the longest child end time, start delay included; with children of (delay
            // 100, duration 300) and (delay 0, duration 500) this ends at 500.
            var maxDurationSoFar: Long = 0
            val length = animatorList.size
            for (i in 0..<length) {
                val animator = animatorList[i]
                maxDurationSoFar = maxDurationSoFar.coerceAtLeast(
                    animator.startDelay + animator.duration
                )
            }

            // ofInt(0, 0) animates from 0 to 0, so the proxy changes no value and only takes up
            // time; an empty list gives it duration 0.
            val proxyAnimator = ValueAnimator.ofInt(0, 0)
            proxyAnimator.duration = maxDurationSoFar
            // Inserts into the caller's list, so after this call the list is one element longer
            // and index 0 is the proxy.
            animatorList.add(0, proxyAnimator)

            animatorSet.playTogether(animatorList)
        }

        @JvmStatic
        fun PointerInputChange.resolveFocusOffset(ignoreConsumed: Boolean): Offset {
            val previousPosition = this.previousPosition
            // Movement since the previous event, for example (10, 5) minus (4, 5) gives (6, 0).
            var delta = position - previousPosition
            // A consumed change reports no movement unless the caller asks to ignore consumption.
            if (!ignoreConsumed && isConsumed) {
                delta = Offset.Zero
            }
            return delta
        }

        @JvmStatic
        fun throwIndexOverflow(): Nothing {
            // Declared as returning Nothing, so call sites can use it as an expression that never
            // completes.
            throw ArithmeticException("Index overflow has happened.")
        }

        @JvmStatic
        fun toRgbaString(color: Int): String =
            String.format(
                Locale.US,
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0
            )

        @JvmStatic
        fun FNMTCertEntry.toImportedCertificate(): ImportedCertificate {
            // The cast throws ClassCastException if the stored certificate is not an
            // X509Certificate; nothing below catches it.
            val cert = privateKeyEntry.certificate as X509Certificate
            val commonName = AOUtil.getCN(cert.subjectX500Principal.toString())
            val issuer = AOUtil.getCN(cert.issuerDN.toString())
            var expirationDate = ""
            try {
                // Any failure here leaves the date as an empty string rather than aborting the
                // conversion.
                expirationDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(cert.notAfter)
            } catch (e: Throwable) {
            }
            // Tries the long attribute name first and then the short one, and falls back to an
            // empty string when neither is present; the surname below follows the same order.
            val givenName = AOUtil.getRDNvalueFromLdapName("givenname", cert.subjectX500Principal.toString())
                ?: AOUtil.getRDNvalueFromLdapName("gn", cert.subjectX500Principal.toString())
                ?: ""
            val surname = AOUtil.getRDNvalueFromLdapName("surname", cert.subjectX500Principal.toString())
                ?: AOUtil.getRDNvalueFromLdapName("sn", cert.subjectX500Principal.toString())
                ?: ""
            // Keeps only the part after "-" when the subject serial number carries a prefix
            val documentNumber = AOUtil.getRDNvalueFromLdapName("serialNumber", cert.subjectX500Principal.toString())
                ?.let { if (it.contains("-", false)) it.split("-")[1] else it }
                ?: ""
            val serialNumber = cert.serialNumber.toString()
            val gson = Gson()
            val keyUsage = cert.keyUsage
            // A keyUsage array needs at least four entries because index 3 is read; a missing or
            // shorter array gives the default CertKeyUsage. Bits 0, 1 and 3 are digitalSignature,
            // nonRepudiation and dataEncipherment in the X.509 key-usage layout.
            val certKeyUsage = if (keyUsage != null && keyUsage.size > 3) {
                CertKeyUsage(keyUsage[0], keyUsage[1], keyUsage[3])
            } else {
                CertKeyUsage()
            }
            // Stores the key usage as a JSON string rather than as a structured field.
            val usage = gson.toJson(certKeyUsage)
            val publicKey = cert.publicKey
            val publicKeyHash = try {
                // SHA-256 of the encoded public key; each byte becomes two lower-case hex digits,
                // so a success is 64 characters and any failure yields an empty string.
                val hashBytes = MessageDigest.getInstance("SHA-256").digest(publicKey.encoded)
                hashBytes.joinToString("") { String.format("%02x", it) }
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
            val certAlias = alias
            // Subject alternative name of type 1 (rfc822Name)
            var emailName: String? = null
            try {
                // getSubjectAlternativeNames returns null when the extension is absent; iterating
                // null throws, the catch swallows it, and the email stays empty.
                for (entry in cert.subjectAlternativeNames) {
                    // Each entry is a two-item list whose first item is the name type; only the
                    // first rfc822Name found is kept.
                    if (entry[0] == 1) {
                        emailName = entry[1].toString()
                        break
                    }
                }
            } catch (e: Throwable) {
            }
            val email = emailName ?: ""
            // The entry's state is stored by its enum name.
            val certState = state.name
            return ImportedCertificate(
                alias = certAlias,
                commonName = commonName,
                name = givenName,
                surname = surname,
                issuer = issuer,
                expirationDate = expirationDate,
                email = email,
                document = documentNumber,
                serialNumber = serialNumber,
                usage = usage,
                state = certState,
                hash = publicKeyHash
            )
        }

        @JvmStatic
        fun mapCardException(error: Throwable): Throwable =
            when (error) {
                is BadPinException -> DnieError.WrongPin(error.remainingRetries)
                is InvalidCanOrMrzException -> DnieError.InvalidCan()
                is BurnedDnieCardException -> DnieError.BurnedCard()
                is InvalidCardException -> DnieError.InvalidCard()
                is AuthenticationModeLockedException -> DnieError.AuthenticationLocked()
                is DnieError.NfcDisabled, is DnieError.NfcUnavailable, is DnieError.ConnectionLost -> error
                else -> {
                    // Anything else is serialized to JSON, and the JSON is the only place the "Tag
                    // was lost" text is looked for.
                    val throwableJson = Gson().toJson(error)
                    // The search is case-sensitive, so a different capitalization falls through to
                    // Unexpected, which carries the whole JSON.
                    if (throwableJson.contains("Tag was lost", false)) {
                        DnieError.TagLost()
                    } else {
                        DnieError.Unexpected(throwableJson)
                    }
                }
            }

        @JvmStatic
        fun validateMinMaxLines(minLines: Int, maxLines: Int) {
            // Checked in this order: (0, 3) fails the first rule, (3, 2) fails the second, and (1,
            // 1) passes both.
            require(minLines > 0 && maxLines > 0) {
                "both minLines $minLines and maxLines $maxLines must be greater than zero"
            }
            require(minLines <= maxLines) {
                "minLines $minLines must be less than or equal to maxLines $maxLines"
            }
        }

        @JvmStatic
        fun codeForOrdinal(ordinal: Int): Int {
            // Maps ordinals 0..5 to codes 1..6, so ordinal 2 gives 3; any other ordinal, negative
            // ones included, falls back to 1.
            val codes = intArrayOf(1, 2, 3, 4, 5, 6)
            for (code in codes) {
                if (code - 1 == ordinal) {
                    return code
                }
            }
            return 1
        }

        @JvmStatic
        fun getUserPropertyValue(
            bundle: Bundle,
            str: String,
            cls: Class<*>,
            defaultValue: Any?
        ): Any? {
            // A missing key and a key stored with a null value are treated alike and both return
            // defaultValue.
            val obj: Any? = bundle.get(str)
            if (obj == null) {
                return defaultValue
            }
            // isAssignableFrom also accepts subclasses of cls, so asking for Number matches a
            // stored Long.
            if (cls.isAssignableFrom(obj.javaClass)) {
                return obj
            }
            // Any other type ends the call with an exception that names the key, the expected
            // class and the stored class.
            throw IllegalStateException(
                String.format(
                    "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                    str,
                    cls.canonicalName,
                    obj.javaClass.canonicalName
                )
            )
        }

        @JvmStatic
        fun lenientFormat(
            template: String,
            vararg args: Any?
        ): String {
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            var i = 0
            while (true) {
                if (i >= values.size) {
                    break
                }
                values[i] = lenientToString(values[i])
                i++
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + 16 * values.size)
            var templateStart = 0
            i = 0
            while (i < values.size) {
                // Each placeholder takes the next argument; if there are fewer arguments than
                // placeholders, the extra "%s" markers stay in the output as literal text.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i++])
                // Skips past the two placeholder characters.
                templateStart = placeholderStart + 2
            }
            // Appends whatever template text is left after the last placeholder used.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < values.size) {
                // With template "x %s" and arguments 1, 2, 3 the result is "x 1 [2, 3]".
                builder.append(" [")
                builder.append(values[i++])
                while (i < values.size) {
                    builder.append(", ")
                    builder.append(values[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        private fun lenientToString(o: Any?): String {
            return if (o == null) {
                "null"
            } else {
                try {
                    // A toString that throws is logged and replaced by a marker, so one bad
                    // argument cannot stop the whole message from being built.
                    o.toString()
                } catch (e: Exception) {
                    val logger = java.util.logging.Logger.getLogger("com.google.common.base.Strings")
                    logger
                        .logp(
                            java.util.logging.Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for " + o.defaultToString(),
                            e
                        )
                    "<" + o.defaultToString() + " threw " + e.javaClass.getName() + ">"
                }
            }
        }

        private fun Any.defaultToString(): String {
            // Builds the class name and identity hash in hex, so it never calls the object's own
            // toString.
            return javaClass.getName() + '@'.toString() + Integer.toHexString(System.identityHashCode(this))
        }

        @JvmStatic
        fun granularityName(granularity: Int): String {
            return when (granularity) {
                0 -> "GRANULARITY_PERMISSION_LEVEL"
                1 -> "GRANULARITY_COARSE"
                2 -> "GRANULARITY_FINE"
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun putBundleValue(bundle: Bundle, value: Any) {
            // Only Double and Long are stored with their own type; everything else, Int included,
            // is stored as its string form, so 5 becomes "5". The key is always "value".
            if (value is Double) {
                bundle.putDouble("value", value)
                return
            }
            if (value is Long) {
                bundle.putLong("value", value)
                return
            }
            bundle.putString("value", value.toString())
        }

        // UTF-8 continuation bytes are 0x80..0xBF, i.e. -128..-65 as signed bytes
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean = value > -65

        @Composable
        @JvmStatic
        fun DnieSuccessScreen(
            onClose: () -> Unit,
            navigateForward: () -> Unit,
            navigatorManager: NavigationRouter,
            origin: NavigationOrigin
        ) {
            // Records the screen view before reading any navigation data.
            trackScreen(origin, "DnieSuccessView")
            val params = NavigationRouter.defaultParams
            // The user name shown on success comes from the shared default navigation parameters,
            // not from an argument.
            val successMessage = params.name
            // Arriving from a request detail disables the certificates part of the last-step
            // content.
            val isLastStep = !params.fromRequestDetail
            showDialog {
                DnieLastStepContent(
                    onConfirm = navigateForward,
                    userName = successMessage,
                    certificatesEnabled = isLastStep
                )
            }
        }

        @Composable
        @JvmStatic
        fun InsertEmailScreen(
            model: FormsViewModel = hiltViewModel<FormsViewModel>(),
            onClose: () -> Unit,
            navigatorManager: NavigationRouter,
            origin: NavigationOrigin
        ) {
            // Delegates everything to InsertEmailFormScreen, passing the arguments in the same
            // order.
            InsertEmailFormScreen(model, onClose, navigatorManager, origin)
        }

        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> =
            if (elements.isEmpty()) ArrayList() else ArrayList(elements.asList())

        @JvmStatic
        fun binarySearchList(list: ArrayList<*>, element: Comparable<*>?): Int {
            val toIndex = list.size
            val size = list.size
            if (toIndex < 0) {
                throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
            var low = 0
            var high = toIndex - 1

            while (low <= high) {
                // An unsigned shift keeps the midpoint correct even if low + high overflows Int.
                val mid = (low + high).ushr(1)
                val midVal = list.get(mid) as Comparable<*>?
                val cmp = compareValues(midVal, element)

                if (cmp < 0)
                    low = mid + 1
                else if (cmp > 0)
                    high = mid - 1
                else
                    return mid // key found
            }
            // For [1, 3, 5] and element 4, low ends at 2, so the result is -3.
            return -(low + 1) // key not found
        }

        @JvmStatic
        fun PointerInputChange.isHoverOnly(): Boolean = !previousPressed && pressed

        @JvmStatic
        fun PointerInputChange.isUpOnly(): Boolean = previousPressed && !pressed

        @JvmStatic
        fun checkNonNegative(name: String, value: Long) {
            // Zero is accepted; only negative values throw.
            if (value < 0L) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        @JvmStatic
        fun checkNotNegative(value: Int, name: String) {
            // Like the Long check above but for Int, with the arguments in the opposite order and
            // a different message.
            if (value < 0) {
                throw IllegalArgumentException("$name cannot be negative but was: $value")
            }
        }

        @JvmStatic
        fun checkProvidesNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException(
                    "Cannot return null from a non-@Nullable @Provides method"
                )
            }
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size is allowed, since it is an exclusive end.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Shifts the 16-byte block left by one bit and folds the carried-out bit back with 0x87
        @JvmStatic
        fun doubleBlock(block: ByteArray): ByteArray {
            if (block.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // Shifts the byte left and masks to eight bits; the low bit is then filled from
                // the top bit of the next byte.
                val shifted = (block[i].toInt() shl 1 and 0xfe).toByte()
                result[i] = shifted
                if (i < 15) {
                    result[i] = ((block[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
                }
            }
            val last = result[15]
            // toInt sign-extends block[0], so shr 7 gives -1 when its top bit is set and 0
            // otherwise; masking with 0x87 therefore XORs in 0x87 or nothing.
            result[15] = ((block[0].toInt() shr 7 and 0x87) xor last.toInt()).toByte()
            return result
        }

        // Unwraps component managers until a generated component is reached
        @JvmStatic
        fun resolveComponent(holder: Any, type: Class<*>): Any? {
            if (holder is GeneratedComponent) {
                // Class.cast throws ClassCastException if the component is not of the requested
                // type.
                return type.cast(holder)
            }
            if (holder !is GeneratedComponentManager<*>) {
                throw IllegalStateException(
                    String.format(
                        "Given component holder %s does not implement %s or %s",
                        holder.javaClass,
                        GeneratedComponent::class.java,
                        GeneratedComponentManager::class.java
                    )
                )
            }
            // Recurses into the manager's component, so nested managers are unwrapped one level
            // per call; a null component throws at the non-null assertion.
            return resolveComponent(holder.generatedComponent()!!, type)
        }

        @JvmStatic
        fun toErrorScreen(error: DnieError): ErrorScreen =
            when (error) {
                is DnieError.WrongPin, is DnieError.InvalidCan, is DnieError.AuthenticationLocked -> ErrorScreen.Retry
                is DnieError.NfcUnavailable, is DnieError.NfcDisabled -> ErrorScreen.Nfc
                is DnieError.InvalidCard, is DnieError.BurnedCard -> ErrorScreen.Card
                is DnieError.ConnectionLost, is DnieError.Timeout -> ErrorScreen.Retry
                is DnieError.Unexpected, is DnieError.TagLost -> ErrorScreen.Generic
                is DnieError.Cancelled -> ErrorScreen.Retry
            }

        @JvmStatic
        fun getAppVersion(context: Context): String? {
            var version: String? = null
            try {
                // API 33 and later use the PackageInfoFlags overload; older versions use the
                // int-flags overload.
                val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getPackageInfo(context.packageName, 0)
                }
                // Produces text such as "1.2.0(42)"; any exception leaves the result null.
                version = packageInfo.versionName + "(" + packageInfo.longVersionCode + ")"
            } catch (e: Throwable) {
            }
            return version
        }

        @JvmStatic
        fun getCrashlytics(): FirebaseCrashlytics {
            // Looks up the component on the default FirebaseApp and turns a missing component into
            // an exception with a clear message.
            return FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
        }

        @JvmStatic
        fun lastElement(collection: AbstractCollection<*>): Any? {
            // Lists are read by index; other collections are walked to the end.
            if (collection is List<*>) {
                if (collection.isEmpty()) {
                    throw NoSuchElementException()
                }
                return collection[collection.size - 1]
            }
            // On an empty collection the first next() throws NoSuchElementException, the same as
            // the list branch.
            val iterator = collection.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        @JvmStatic
        fun List<*>.lastIndex(): Int {
            // Returns -1 for an empty list.
            return this.size - 1
        }

        @JvmStatic
        fun ImmutableList<*>.singleElement(): Any? {
            val target = this.listIterator(0)
            // An empty list throws NoSuchElementException here, before the size check.
            val element = target.next()
            if (target.hasNext()) {
                throw IllegalArgumentException(
                    StringBuilder()
                        .append("expected one element but was: <")
                        .append(element)
                        .apply {
                            // The message shows at most five elements: for [a, b, c, d, e, f] it
                            // reads "expected one element but was: <a, b, c, d, e, ...>".
                            repeat(4) {
                                if (!target.hasNext()) {
                                    return@apply
                                }
                                append(", ").append(target.next())
                            }
                            if (target.hasNext()) {
                                append(", ...")
                            }
                        }
                        .append('>')
                        .toString()
                )
            }
            return element
        }

        @JvmStatic
        fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()
    }
}
