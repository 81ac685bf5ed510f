/*
 * Handles an incoming binder call for the polyline click listener. For transaction code 1 it reads
 * a binder from the request parcel and turns it into a polyline delegate. It then wraps that
 * delegate in a Polyline and walks a node collection reached through this object to pick a
 * callback. The chosen callback is invoked, and the reply is marked exception-free.
 */
package maps.polyline

import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.maps.model.Polyline
import q8.e_2
import q8.f_2
import q8.g_2
import q8.h_2
import app.map.z0_2

abstract class OnPolylineClickListenerStub : g_2("com.google.android.gms.maps.internal.IOnPolylineClickListener") {
    @Throws(RemoteException::class)
    override fun l(
        i: Int, parcel: Parcel, parcel2: Parcel
    ): Boolean {
        // Only code 1 is handled; any other code returns false so the caller treats it as
        // unrecognised.
        if (i == 1) {
            val readStrongBinder = parcel.readStrongBinder()
            var polylineDelegate: f_2? = null
            if (readStrongBinder == null) {
                // A null binder leaves the delegate null, yet a Polyline is still built and
                // dispatched.
                h_2.b(parcel)
            } else {
                // A local object comes back only when the binder lives in this process; otherwise
                // the raw binder is passed to e_2.
                val queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate")
                polylineDelegate = if (queryLocalInterface is f_2) {
                    queryLocalInterface as f_2?
                } else {
                    e_2(readStrongBinder)
                }
                h_2.b(parcel)
            }
            val polyline = Polyline(polylineDelegate)
            val applier = ((this as t8.w_2).a as wc.v_2).a
            val iterator = applier.f.iterator()
            var clickCallback: ((Polyline) -> Unit)? = null
            var inputHandlerCallback: ((Polyline) -> Unit)? = null
            // Falls back to the last input handler's callback when no node ends the search
            while (true) {
                if (!iterator.hasNext()) {
                    clickCallback = inputHandlerCallback
                    break
                }
                val node = iterator.next()
                if (node is z0_2) {
                    if (null == polyline) {
                        break
                    }
                }
                if (node is wc.r_2) {
                    // Each matching node overwrites the candidate, so with three such nodes the
                    // third one's value is used.
                    inputHandlerCallback = node.d.value as ((Polyline) -> Unit)?
                }
            }
            // Nothing runs when no node supplied a callback or the stored value was null.
            clickCallback?.invoke(polyline)
            parcel2.writeNoException()
            return true
        }
        return false
    }
}
