/*
 * Gathers unrelated static helpers on one companion object, next to a stateless class whose four
 * interface methods return fixed or delegated values. The helpers fall into groups: tables of
 * Firebase-style names and a Google app ID lookup, a synchronized instant-app cache,
 * JP2Decoder-based decoding of DNIe pictures, three Compose screen functions, layout-node tree
 * walks with bounds in root coordinates, and small utilities for list range checks, binary search,
 * hex encoding and permission checks. The screen functions resolve a ViewModel when bit 0 of
 * defaults is set, register the screen name, render through ErrorDialogs.Content and store a
 * restart lambda built from their original arguments. The bounds helpers share findRootLayoutNode,
 * and traverseIf relies on findFirstNodeOfType to decide where to stop descending.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Binder
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import androidx.appcompat.widget.w0_2
import androidx.compose.ui.platform.p0_2
import androidx.compose.ui.platform.v1_2
import androidx.compose.ui.platform.y1_2
import androidx.lifecycle.m0_2
import app.appointment.CertificateViewModelBase
import app.compose.util.LayoutUtils
import app.locale.LocaleWrapper
import app.onboarding.NavigationRouter
import app.ui.theme.AppFonts
import app.ui.error.ErrorDialogs
import app.ui.error.NavigationOrigin
import app.utils.Base64Decoder
import b8.o_2
import com.google.android.gms.internal.measurement.w9_2
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import es.allalia.ceres.certificadoDigitalFNMT.dnie.utils.JP2Decoder
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import hc.f_2
import j0.b0_2
import j0.d0_2
import j0.f1_2
import j0.s0_2
import j0.z2_2
import li.s_2
import app.layout.measure.n0_2
import app.layout.measure.p_2
import o1.r1_2
import u1.z_2
import y8.e_2
import y8.j4_2
import y8.x2_2
import z0.d_2
import z1.y_2
import java.util.WeakHashMap
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlin.math.min

@Suppress(
    "DEPRECATION",
    "EXPERIMENTAL_API_USAGE",
    "OPT_IN_USAGE",
    "RedundantVisibilityModifier",
    "RedundantWith",
    "REDUNDANT_PROJECTION"
)
/**
 * Instances carry no state, so INSTANCE and INSTANCE_ALT return the same values from every method
 * and differ only in identity.
 */
class NavBarItem : o_2, f_2, e_2, x2_2 {
    /**
     * The result comes straight from w9_2.b.zza().zzb(), and nothing from this instance is
     * involved.
     */
    override fun zza(): Any? {
        val userPropertyList = y8.z2_2.a_5
        return w9_2.b.zza().zzb()
    }

    /**
     * Returns null for every pair of arguments, null ones included.
     */
    override fun f(firebaseEvent: String?, firebaseParam: String?): String? {
        return null
    }

    /**
     * Does nothing with the given context.
     */
    override fun a(context: z7.i_2) {
    }

    companion object {

        /**
         * These are shared zero-length arrays, so callers can hand them out instead of allocating
         * an empty array each time, because nothing can ever be stored in them.
         */
        @JvmField
        val EMPTY_INT_ARRAY = intArrayOf()

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        val NULL_TYPE = z2_2(11, "NULL")

        /**
         * This instance and INSTANCE_ALT are two distinct objects of the same class, so code that
         * compares by identity can tell them apart.
         */
        @JvmField
        val INSTANCE = NavBarItem()

        @JvmField
        val INSTANCE_ALT = NavBarItem()

        /**
         * Dígitos hexadecimales en mayúsculas.
         */
        @JvmField
        val HEX_UPPER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'
        )

        /**
         * Dígitos hexadecimales en minúsculas.
         */
        @JvmField
        val HEX_LOWER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'
        )

        /**
         * Obtiene el ID de la aplicación de Google almacenado en el archivo de recursos XML.
         *
         * @param context El contexto de la aplicación.
         * @param webSource Paquete opcional en el que se busca el recurso; si está vacío se usa el del contexto.
         * @return El ID de la aplicación de Google o `null` si no está disponible.
         */
        @SuppressLint("DiscouragedApi")
        @JvmStatic
        fun getGoogleAppId(context: Context, webSource: String?): String? {
            b8.p_2.i(context)
            val resources: Resources = context.getResources()
            // The string resource google_app_id is looked up in webSource, or in the package
            // returned by j4_2.a(context) when webSource is null or empty, because
            // TextUtils.isEmpty treats both cases alike.
            val resourceId: Int = resources.getIdentifier(
                "google_app_id", "string",
                if (TextUtils.isEmpty(webSource)) j4_2.a(context) else webSource
            )
            // getIdentifier returns 0 when no such resource exists, so null is returned without
            // calling getString.
            if (resourceId == 0) {
                return null
            }
            // A resolved id can still fail in the current configuration, and that
            // NotFoundException is turned into null.
            try {
                return resources.getString(resourceId)
            } catch (ignored: Resources.NotFoundException) {
                return null
            }
        }

        /**
         * This array has fifteen entries, the same count as FIREBASE_PARAM_NAMES, so entries at
         * the same index can be paired, for example user_id at index 4 with _id.
         */
        @JvmField
        val FIREBASE_EVENT_NAMES = arrayOf(
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
        )

        /**
         * The codes _sno and _sid appear twice, at 10 and 13 and at 11 and 14, so
         * ga_session_number and session_number both pair with _sno. A lookup by code finds index
         * 10 or 11 first.
         */
        @JvmField
        val FIREBASE_PARAM_NAMES = arrayOf(
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"
        )

        /**
         * Together with instantAppCache, this field holds the answer of isInstantApp2 for one
         * application context. Inside that synchronized method both fields are read and written
         * together.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * The cache answers only when both fields are set and the stored context is the same
         * object as the current application context. Any other context replaces the cached pair.
         */
        @Synchronized
        @JvmStatic
        fun isInstantApp2(context: Context): Boolean {
            val safePackageContext: Context = context.applicationContext
            if (appContext != null && instantAppCache != null && appContext === safePackageContext) {
                return instantAppCache!!
            }
            // The cache is cleared first, so if isInstantApp throws it stays empty instead of
            // keeping the previous context's answer.
            instantAppCache = null
            // PackageManager.isInstantApp exists from API level 26, so this path needs API 26 or
            // later.
            instantAppCache = safePackageContext.packageManager.isInstantApp
            appContext = safePackageContext
            return instantAppCache!!
        }

        /**
         * Two nested catches give two outcomes. A JP2Decoder failure yields null silently, while a
         * failure in Base64 decoding or in z0.e_2.b prints a stack trace and also yields null, so
         * no exception reaches the caller.
         */
        @JvmStatic
        fun decodeSignaturePicture(data: DNIeDataModel): d_2? {
            return try {
                val decoded = Base64Decoder.decode(data.signaturePictureBase64)
                val bitmap = try {
                    JP2Decoder(decoded).toBitmap()
                } catch (t: Throwable) {
                    null
                }
                bitmap?.let { z0.e_2.b(it) }
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }

        /**
         * Decodes profilePictureBase64 by the same path as decodeSignaturePicture.
         */
        @JvmStatic
        fun decodeProfilePicture(data: DNIeDataModel): d_2? {
            return try {
                val decoded = Base64Decoder.decode(data.profilePictureBase64)
                val bitmap = try {
                    JP2Decoder(decoded).toBitmap()
                } catch (t: Throwable) {
                    null
                }
                bitmap?.let { z0.e_2.b(it) }
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }

        /**
         * Returns the value given by composer.G() after composer.e(-1165786124), and calls
         * composer.I() before returning it.
         */
        @JvmStatic
        fun currentRippleColor(composer: j0.i_2): d0_2 {
            composer.e(-1165786124)
            val traceMarker = b0_2.a_5
            val context = composer.G()
            composer.I()
            return context
        }

        /**
         * Only theme 1 gives z9.d_2. Theme 0 and every other value, for example 2 or -1, give a
         * new z9.h_2.
         */
        @JvmStatic
        fun createRippleFactory(theme: Int): h1.c_2 {
            return when (theme) {
                0 -> z9.h_2()
                1 -> z9.d_2()
                else -> z9.h_2()
            }
        }

        /**
         * This function never returns normally, because every call ends in IllegalStateException.
         */
        @JvmStatic
        fun throwInvalidApplier() {
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        fun EmailOTPView(
            changed: Int,
            defaults: Int,
            composer: j0.i_2,
            origin: NavigationOrigin,
            navigatorManager: NavigationRouter,
            viewModel: CertificateViewModelBase?,
            onClose: bi.a_2
        ) {
            // restartGroup is the composer returned by composer.q(-944927623), and every later
            // call goes through it rather than through composer.
            val restartGroup = composer.q(-944927623)
            var resolvedViewModel = viewModel
            var resolvedChanged = changed
            // Sin ViewModel explícito se obtiene el del propietario actual.
            if ((defaults and 1) != 0) {
                restartGroup.e(-550968255)
                // A missing owner throws IllegalStateException rather than continuing with a null
                // ViewModel.
                val owner: m0_2 = w3.a_2.a(restartGroup)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                // The ViewModel is requested as FormsViewModel and then cast to
                // CertificateViewModelBase, so the cast needs that class to be a
                // CertificateViewModelBase.
                resolvedViewModel = w0_2.f(
                    owner, restartGroup, 564614654, FormsViewModel::class.java, owner, restartGroup, false, false
                ) as CertificateViewModelBase
                // This clears bits 1 to 3 of changed, so 0b1111 becomes 0b0001. The cleared value
                // goes to rf.r_2, while the restart lambda keeps the original.
                resolvedChanged = changed and 0xe.inv()
            }
            val traceMarker = b0_2.a_5
            // The screen name is registered for origin on every run of this function, not only the
            // first.
            LocaleWrapper.registerScreen(origin, "EmailOTPView")
            val session = NavigationRouter.session
            // otpFlag is reset on the shared NavigationRouter.session on each run, and route is
            // read from the same session right after.
            session.otpFlag = false
            val route = session.route
            // If bit 0 of defaults is clear and viewModel was passed as null, the !! here throws
            // NullPointerException.
            s0_2.e(
                resolvedViewModel!!.getEvents(),
                rf.k_2(resolvedViewModel, navigatorManager, null),
                restartGroup
            )
            // The loading and error values come from the resolved ViewModel. The content lambda,
            // keyed -1663577977, captures that ViewModel, onClose, the cleared changed bits,
            // navigatorManager and route.
            ErrorDialogs.Content(
                resolvedViewModel.isLoading(),
                resolvedViewModel.getError(),
                null,
                q0.b_2.b(
                    restartGroup,
                    -1663577977,
                    rf.r_2(resolvedViewModel, onClose, resolvedChanged, navigatorManager, route)
                ),
                restartGroup,
                3136,
                4
            )
            // The restart lambda is built from the original changed and defaults values, so a
            // repeated call resolves the ViewModel again by the same rule.
            val scope = restartGroup.Y()
            if (scope != null) {
                scope.d = rf.s_2(changed, defaults, origin, navigatorManager, resolvedViewModel, onClose)
            }
        }

        @JvmStatic
        fun EmailCheckView(
            changed: Int,
            composer: j0.i_2,
            origin: NavigationOrigin,
            navigatorManager: NavigationRouter,
            onClose: bi.a_2
        ) {
            // No ViewModel is read here. Content gets loading false and error null, so what shows
            // depends only on the rf.c_2 body.
            val restartGroup = composer.q(-1457067833)
            val traceMarker = b0_2.a_5
            LocaleWrapper.registerScreen(origin, "EmailCheckView")
            val route = NavigationRouter.session.route
            ErrorDialogs.Content(
                false,
                null,
                null,
                q0.b_2.b(restartGroup, -855879211, rf.c_2(onClose, changed, navigatorManager, route)),
                restartGroup,
                3072,
                7
            )
            val scope = restartGroup.Y()
            if (scope != null) {
                // changed goes unchanged to both lambdas, because there is no default parameter
                // whose bits need clearing.
                scope.d = rf.d_2(changed, origin, navigatorManager, onClose)
            }
        }

        @JvmStatic
        fun InsertCANView(
            changed: Int,
            defaults: Int,
            composer: j0.i_2,
            origin: NavigationOrigin,
            navigatorManager: NavigationRouter,
            viewModel: CertificateViewModelBase?,
            onClose: bi.a_2
        ) {
            val restartGroup = composer.q(999170988)
            var resolvedViewModel = viewModel
            var resolvedChanged = changed
            // Sin ViewModel explícito se obtiene el del propietario actual.
            if ((defaults and 1) != 0) {
                // The ViewModel is resolved as in EmailOTPView, with the same owner lookup, cast
                // and clearing of changed bits.
                restartGroup.e(-550968255)
                val owner: m0_2 = w3.a_2.a(restartGroup)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                resolvedViewModel = w0_2.f(
                    owner, restartGroup, 564614654, FormsViewModel::class.java, owner, restartGroup, false, false
                ) as CertificateViewModelBase
                resolvedChanged = changed and 0xe.inv()
            }
            val traceMarker = b0_2.a_5
            LocaleWrapper.registerScreen(origin, "InsertCANView")
            // The value read through restartGroup.y(p0_2.b_4) is cast to Context, and the cast
            // throws if it is anything else.
            val context = restartGroup.y(p0_2.b_4) as Context
            // resolvedViewModel can still be null here when bit 0 of defaults is clear, and it is
            // passed to yf.t_2 without a check.
            ErrorDialogs.Content(
                false,
                null,
                null,
                q0.b_2.b(
                    restartGroup,
                    1865915450,
                    yf.t_2(onClose, resolvedChanged, navigatorManager, context, resolvedViewModel)
                ),
                restartGroup,
                3072,
                7
            )
            val scope = restartGroup.Y()
            if (scope != null) {
                scope.d = yf.u_2(changed, defaults, origin, navigatorManager, resolvedViewModel, onClose)
            }
        }

        @JvmStatic
        fun getCenterOffset(layout: p_2): Long {
            val offsetMarker = y0.c_2.e
            // The result is layout.r0 evaluated at the constant y0.c_2.b.
            return layout.r0(y0.c_2.b)
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): y0.d_2 {
            // Left and top come from offset through y0.c_2.c and y0.c_2.d, and right and bottom
            // add y0.f_2.d(size) and y0.f_2.b(size) to them. Components 10 and 20 with 100 and 50
            // give edges 10, 20, 110 and 70.
            return y0.d_2(
                y0.c_2.c(offset),
                y0.c_2.d(offset),
                y0.f_2.d(size) + y0.c_2.c(offset),
                y0.f_2.b(size) + y0.c_2.d(offset)
            )
        }

        /**
         * Comprueba que el índice especificado está dentro del rango
         */
        @JvmStatic
        fun checkIndexInRange(index: Int, list: List<*>) {
            val size = list.size
            // Valid indices run from 0 to size - 1, so an empty list rejects every index,
            // including 0.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        /**
         * Comprueba si el rango especificado está intacto
         */
        @JvmStatic
        fun checkRangeBounds(fromIndex: Int, toIndex: Int, list: List<*>) {
            val size = list.size
            // The checks run in this order, so fromIndex 5 with toIndex 3 reports the ordering
            // error first. toIndex may equal size: for a list of 3, (0, 3) passes and (0, 4)
            // throws.
            when {
                fromIndex > toIndex
                -> throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
                fromIndex < 0
                -> throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
                toIndex > size
                -> throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * Combina en [style] los estilos de [ids] tomados de [styles]; sin [style] se crea uno nuevo
         * cuando hay varios identificadores.
         */
        @JvmStatic
        fun collectMatches(style: v5.f_2?, ids: Array<String>?, styles: Map<String, *>): v5.f_2? {
            if (style == null) {
                // When style is null, an empty ids array skips every branch and reaches the final
                // return, which is also null.
                if (ids == null) {
                    return null
                }
                if (ids.size == 1) {
                    // A single id returns the map's own object, so later changes to the result
                    // also change that entry in styles.
                    return styles[ids[0]] as v5.f_2?
                }
                if (ids.size > 1) {
                    // Several ids are merged into a new object with one call to a per id, in array
                    // order, and the map entries are left as they were.
                    val merged = v5.f_2()
                    for (id in ids) {
                        merged.a(styles[id] as v5.f_2?)
                    }
                    return merged
                }
            } else {
                // When style is given, it is always the object returned and merges happen in place
                // on it. Null or empty ids leave it unchanged.
                if (ids != null && ids.size == 1) {
                    style.a(styles[ids[0]] as v5.f_2?)
                    return style
                }
                if (ids != null && ids.size > 1) {
                    for (id in ids) {
                        style.a(styles[id] as v5.f_2?)
                    }
                }
            }
            return style
        }

        @JvmStatic
        fun findMatchingString(keys: Array<String?>, target: String?, values: Array<String?>): String? {
            // Only the first min(keys.size, values.size) positions are compared, so extra keys
            // have no value and are never matched.
            val maxLen = minOf(keys.size, values.size)
            for (i in 0 until maxLen) {
                val item1 = keys[i]
                // A null target matches the first null key, and any other target uses equals. The
                // first match wins, and a null stored in values at that index returns null, the
                // same as no match.
                if (target == null && item1 == null
                    || target != null && target == item1
                ) {
                    return values[i]
                }
            }
            return null
        }

        @JvmStatic
        suspend fun withWindowContext(onFrame: bi.l_2): Any? {
            // When the coroutine context has no element under v1_2.a_2.a, the work goes to
            // f1_2.b(onFrame) and its result is returned. Otherwise t.d0_2 is built from onFrame
            // and the result comes from that element's p().
            val policy = coroutineContext[v1_2.a_2.a]
                ?: return f1_2.b(onFrame)
            t.d0_2(onFrame, null)
            return policy.p()
        }

        @JvmStatic
        fun u0.f_2.onGloballyPositioned(onGloballyPositioned: bi.l_2): u0.f_2 {
            val inspectorInfo = y1_2.a_5
            // An n0_2 holding the callback is chained onto the receiver through r0, and the
            // combined value is returned.
            return this.r0(n0_2(onGloballyPositioned))
        }

        @JvmStatic
        fun u0.f_2.setPaddingDp(f: Float): u0.f_2 {
            val inspectorInfo = y1_2.a_5
            // Chains in the same way as onGloballyPositioned, with x.e_2(f, false) as the added
            // element.
            return this.r0(x.e_2(f, false))
        }

        @JvmStatic
        fun updateScrollOffset(viewport: View, viewportState: z9.f_2) {
            // Nothing happens when viewportState.a.b is null or its a flag is false.
            val key = viewportState.a.b ?: return
            if (!key.a) {
                return
            }
            var offsetAdjustment = 0f
            var parent: ViewParent? = viewport.parent
            // f3.c0_2.i_2.i is summed over each ancestor that is a View, and the walk stops at the
            // first parent that is not one. Two ancestors giving 4f and 8f sum to 12f.
            while (parent is View) {
                val animatorMap: WeakHashMap<View, f3.n0_2> = f3.c0_2.a
                offsetAdjustment += f3.c0_2.i_2.i(parent)
                parent = parent.parent
            }

            val drawableState = viewportState.a
            // The sum is stored and n() is called only when the sum differs, so repeated calls
            // with an unchanged hierarchy do no further work.
            if (drawableState.m != offsetAdjustment) {
                drawableState.m = offsetAdjustment
                viewportState.n()
            }
        }

        @JvmStatic
        fun ByteArray.bytesToHex(): String {
            // The output is twice the input length, with the high nibble first and uppercase
            // digits. Masking with 0xf0 before ushr 4 drops the sign bits added by toInt: byte
            // 0xAB arrives as -85, its high nibble gives 10 and so A, and 0xB gives B. An empty
            // array gives an empty string.
            val len = size
            val xlen = len + len
            val chars = CharArray(xlen)
            var ix = 0
            var iy = 0
            while (ix < len) {
                val byte = get(ix).toInt()
                ix++
                chars[iy++] = HEX_UPPER[byte and 0xf0 ushr 4]
                chars[iy++] = HEX_UPPER[byte and 0x0f]
            }
            return String(chars)
        }

        /**
         * Devuelve 0 si el permiso está concedido, -1 si está denegado y -2 si lo deniega AppOps.
         */
        @SuppressLint("WrongConstant")
        @JvmStatic
        fun checkPermissionGranted(context: Context, permission: String): Int {
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var callerPkgName: String? = context.packageName
            val status = context.checkPermission(permission, myPid, myUid)
            // A denial from checkPermission returns -1 before any app-op check is made.
            if (status == PackageManager.PERMISSION_DENIED) {
                return -1
            }
            // When t2.b_2.d gives no op for the permission, the runtime grant alone decides and 0
            // is returned.
            val op = t2.b_2.d(permission) ?: return 0
            // A null package name falls back to the first package registered for this UID.
            if (callerPkgName == null) {
                val pkgs = context.packageManager.getPackagesForUid(myUid)
                if (pkgs != null && pkgs.isNotEmpty()) {
                    callerPkgName = pkgs[0]
                } else {
                    // Sin paquetes para el UID se considera denegado.
                    return -1
                }
            }
            val callingUid = Process.myUid()
            val packageName = context.packageName
            val mode: Int = if (callingUid == myUid) {
                // When e3.b_2.a accepts both package names, the op is checked for
                // Binder.getCallingUid() with callerPkgName. Only if that is allowed is it checked
                // again for this UID with t2.c_2.b(context), so both checks must give
                // MODE_ALLOWED.
                if (e3.b_2.a(packageName, callerPkgName)) {
                    val appOpsManager = t2.c_2.c(context)
                    var switchMode = t2.c_2.a(
                        appOpsManager,
                        op, Binder.getCallingUid(), callerPkgName
                    )
                    if (switchMode == AppOpsManager.MODE_ALLOWED) {
                        switchMode = t2.c_2.a(
                            appOpsManager, op, myUid,
                            t2.c_2.b(context)
                        )
                    }
                    switchMode
                } else {
                    t2.b_2.c(
                        t2.b_2.a(
                            context,
                            AppOpsManager::class.java
                        ), op, callerPkgName
                    )
                }
            } else {
                t2.b_2.c(
                    t2.b_2.a(context, AppOpsManager::class.java),
                    op,
                    callerPkgName
                )
            }
            // Any mode other than MODE_ALLOWED maps to -2, including MODE_IGNORED, MODE_ERRORED
            // and MODE_DEFAULT.
            return if (mode != AppOpsManager.MODE_ALLOWED) {
                -2
            } else 0
        }

        @JvmStatic
        fun o1.z_2.findParentWithSelector(selector: bi.l_2): o1.z_2? {
            // The receiver itself is never tested. The walk starts at its z() and returns the
            // first ancestor for which selector gives true, or null once z() yields null, and a
            // non-Boolean selector result makes the cast throw.
            var node = this
            while (true) {
                node = node.z() ?: return null
                if (selector.invoke(node) as Boolean) return node
            }
        }

        /**
         * Búsqueda binaria en los primeros [size] elementos de [array]; devuelve el índice del valor
         * o el complemento del punto de inserción.
         */
        @JvmStatic
        fun binarySearch(size: Int, value: Int, array: IntArray): Int {
            // Only the first size entries are searched, and they must be sorted ascending. For 2,
            // 5, 9 and value 6, low becomes 2 and then high becomes 1, so the result is inv(2),
            // which is -3, and the insertion point is -(-3) - 1 = 2.
            var low = 0
            var high = size - 1
            while (low <= high) {
                // The sum is taken before ushr 1, so an overflowing low + high still gives the
                // right midpoint.
                val mid = low + high ushr 1
                val midValue = array[mid]
                when {
                    midValue < value -> low = mid + 1
                    midValue > value -> high = mid - 1
                    else -> return mid
                }
            }
            return low.inv()
        }

        @JvmStatic
        fun traverseIf(node: o1.z_2, result: MutableList<r1_2>) {
            // Children are visited in order, and the nearest match found by findFirstNodeOfType in
            // each branch is collected. Once a child matches, its own subtree is not searched, and
            // a node with no children adds nothing.
            val children = node.A()
            val count = children.c
            if (count <= 0) return
            val content = children.a
            var i = 0
            do {
                val child = content[i] as o1.z_2
                val target = findFirstNodeOfType(child)
                if (target != null) {
                    result.add(target)
                } else {
                    traverseIf(child, result)
                }
            } while (++i < count)
        }

        @JvmStatic
        fun findRootLayoutNode(nearestLayoutNode: p_2): p_2 {
            // The climb has two stages. It follows t() until that returns null, then follows j
            // while the node is an o1.p0_2, and a node that is not an o1.p0_2 is returned as it
            // is.
            var currentNode = nearestLayoutNode
            while (true) {
                currentNode = currentNode.t() ?: break
            }
            var wrapper = currentNode as? o1.p0_2 ?: return currentNode
            while (true) {
                wrapper = wrapper.j ?: return wrapper
            }
        }

        @JvmStatic
        fun findFocusTarget(node: o1.z_2): r1_2? {
            // The walk starts at node.E.e only if bit 8 is set in the head's c, and it moves to e
            // only while the current element's c still has that bit. It returns the first r1_2
            // with bit 8 in b whose r().b is true.
            val head = node.E.e
            if ((head.c and 8) != 0) {
                var next: u0.f_2.c_2? = head
                while (next != null) {
                    if ((next.b and 8) != 0 && next is r1_2 && next.r().b) {
                        return next
                    }
                    next = if ((next.c and 8) != 0) next.e else null
                }
            }
            return null
        }

        @JvmStatic
        fun findFirstNodeOfType(node: o1.z_2): r1_2? {
            // The walk is the same as in findFocusTarget, but the r().b condition is not applied.
            val head = node.E.e
            if ((head.c and 8) != 0) {
                var next: u0.f_2.c_2? = head
                while (next != null) {
                    if ((next.b and 8) != 0 && next is r1_2) {
                        return next
                    }
                    next = if ((next.c and 8) != 0) next.e else null
                }
            }
            return null
        }

        @JvmStatic
        fun getBoundsInRoot(layout: o1.r_2): y0.d_2 {
            // With a parent, the bounds come from parent.x0(layout, true). Without one, the
            // rectangle starts at the origin, with the high 32 bits of c_4 as width and
            // g2.j_2.b(c_4) as height.
            val parent = layout.t()
            val size = layout.c_4
            return parent?.x0(layout, true) ?: y0.d_2(
                0f, 0f,
                (size shr 32).toInt().toFloat(), g2.j_2.b(size).toFloat()
            )
        }

        @JvmStatic
        fun getBoundsInRootClipped(layout: p_2): y0.d_2 {
            // x0 is called on the topmost node from findRootLayoutNode rather than on the direct
            // parent, as getBoundsInRoot does.
            return findRootLayoutNode(layout).x0(layout, true)
        }

        /**
         * Límites de [layout] recortados al tamaño de la raíz y llevados a coordenadas de la raíz.
         */
        @JvmStatic
        fun calculateBoundingBox(layout: p_2): y0.d_2 {
            val root = findRootLayoutNode(layout)
            val localBounds = findRootLayoutNode(layout).x0(layout, true)

            // The root's width is the high 32 bits of root.a(), and its height is g2.j_2.b of the
            // same value.
            val rootWidth = (root.a() shr 32).toInt().toFloat()
            val rootHeight = g2.j_2.b(root.a()).toFloat()

            // Recortamos los límites al tamaño de la raíz.
            val x1 = androidx.activity.r_2.r(localBounds.a_5, 0f, rootWidth)
            val y1 = androidx.activity.r_2.r(localBounds.b, 0f, rootHeight)
            val x2 = androidx.activity.r_2.r(localBounds.c, 0f, rootWidth)
            val y2 = androidx.activity.r_2.r(localBounds.d, 0f, rootHeight)

            // Devolvemos un rectángulo vacío si el recorte no deja área.
            if (x1 == x2 || y1 == y2) {
                // A layout lying wholly to the right of the root has both horizontal edges clamped
                // to rootWidth, so the empty rectangle y0.d_2.e is returned.
                return y0.d_2.e
            }

            // Each of the four clipped corners passes through root.f separately. The result is the
            // smallest box that holds all four mapped points, whatever order they end up in.
            val offset1 = root
                .f(a.a_2.j(x1, y1))
            val offset2 = root
                .f(a.a_2.j(x2, y1))
            val offset3 = root
                .f(a.a_2.j(x2, y2))
            val offset4 = root
                .f(a.a_2.j(x1, y2))

            // Rectángulo que envuelve las cuatro esquinas transformadas.
            var left = y0.c_2.c(offset1)
            arrayOf(y0.c_2.c(offset2), y0.c_2.c(offset4), y0.c_2.c(offset3)).forEach {
                left = min(left, it)
            }
            var top = y0.c_2.d(offset1)
            arrayOf(y0.c_2.d(offset2), y0.c_2.d(offset4), y0.c_2.d(offset3)).forEach {
                top = min(top, it)
            }
            var right = y0.c_2.c(offset1)
            arrayOf(y0.c_2.c(offset2), y0.c_2.c(offset4), y0.c_2.c(offset3)).forEach {
                right = max(right, it)
            }
            var bottom = y0.c_2.d(offset1)
            arrayOf(y0.c_2.d(offset2), y0.c_2.d(offset4), y0.c_2.d(offset3)).forEach {
                bottom = max(bottom, it)
            }

            return y0.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun hasSourceFlags(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be present. A touchscreen event with source 0x1002 matches
            // SOURCE_TOUCHSCREEN, but tested against SOURCE_MOUSE (0x2002) the masked value is
            // 0x2, so the result is false.
            return (event.source and source) == source
        }

        @JvmStatic
        fun isAndroidVendor(): Boolean {
            // An unset property gives null, which compares as false.
            return "The Android Project" == System.getProperty("java.vendor")
        }

        @JvmStatic
        fun unwrapCompletedState(state: Any?): Any? {
            // Only values of type s_2 are replaced, by d0.n0_2.q of their a field, and anything
            // else, null included, is returned unchanged.
            return if (state is s_2) d0.n0_2.q(state.a) else state
        }

        @JvmStatic
        fun r.h_2.wrap(): r.i_2 {
            // Each call builds a new r.i_2 around the receiver.
            return r.i_2(this)
        }
    }
}
