// Stand-in for the Places SDK's Place (not served here): id, formatted address, its parts
// and coordinates. Only the members the app calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class Place {

    public enum Field { ADDRESS, ADDRESS_COMPONENTS, BUSINESS_STATUS, DINE_IN, ID, LAT_LNG, NAME, PLUS_CODE, VIEWPORT }

    private final String id;
    private final String address;
    private final AddressComponents addressComponents;
    private final LatLng latLng;

    public Place(String id, String address, List<AddressComponent> components, LatLng latLng) {
        this.id = id;
        this.address = address;
        this.addressComponents = new AddressComponents(components);
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
