package app.talronia

import app.places.PlaceAddressVO
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FetchPlaceResponse

/**
 * Turns a fetched place into a PlaceAddressVO: the place's address, and city, province, postal code
 * and country from its address components (null when the place has no such part).
 */
class SuccessForwarder(
    val callback: (PlaceAddressVO) -> Unit
) : OnSuccessListener<FetchPlaceResponse> {
    override fun onSuccess(response: FetchPlaceResponse) {
        val place = response.place
        val components = place.addressComponents?.asList().orEmpty()
        fun part(type: String) = components.firstOrNull { type in it.types }?.name
        callback.invoke(
            PlaceAddressVO(
                address = place.address ?: "",
                city = part("locality"),
                province = part("administrative_area_level_2"),
                postalCode = part("postal_code"),
                country = part("country"),
                latlng = place.latLng
            )
        )
    }
}
