package app.talronia

import app.places.PlaceAddressVO
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.net.FetchPlaceResponse

/**
 * Maps the fetched place to the app's address: its formatted address, the parts by type (city,
 * province, postal code, country; null when the place lacks one) and its coordinates.
 */
class SuccessForwarder(
    val callback: (PlaceAddressVO) -> Unit
) : OnSuccessListener<FetchPlaceResponse> {
    override fun onSuccess(response: FetchPlaceResponse) {
        val place = response.place
        val parts = place.addressComponents?.asList().orEmpty()
        fun part(type: String) = parts.firstOrNull { type in it.types }?.name
        callback.invoke(
            PlaceAddressVO(
                address = place.address.orEmpty(),
                city = part("locality"),
                province = part("administrative_area_level_2"),
                postalCode = part("postal_code"),
                country = part("country"),
                latlng = place.latLng
            )
        )
    }
}
