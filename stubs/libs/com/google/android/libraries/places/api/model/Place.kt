// Stand-in for the Places SDK's Place, AddressComponents, AddressComponent and
// AutocompletePrediction (com.google.android.libraries.places:places, not served here): plain
// holders of what they were built with.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

class Place(
    val id: String,
    val name: String?,
    val address: String?,
    val latLng: LatLng?,
    val addressComponents: AddressComponents?,
) {
    enum class Field { ADDRESS, LAT_LNG, ADDRESS_COMPONENTS, BUSINESS_STATUS, DINE_IN, ID, NAME, PLUS_CODE, VIEWPORT }
}

class AddressComponents(private val components: List<AddressComponent>) {
    fun asList(): List<AddressComponent> = components
}

class AddressComponent(val name: String, val types: List<String>)

class AutocompletePrediction(val placeId: String, private val fullText: String) {
    fun getFullText(style: CharacterStyle?): SpannableString = SpannableString(fullText)
}
