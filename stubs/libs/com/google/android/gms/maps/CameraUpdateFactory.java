// Stand-in for Play Services Maps' CameraUpdateFactory and CameraUpdate (not served here): an
// update is the camera position it moves to. Only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(target, zoom));
    }

    public static final class CameraUpdate {
        public final CameraPosition position;

        CameraUpdate(CameraPosition position) {
            this.position = position;
        }
    }
}
