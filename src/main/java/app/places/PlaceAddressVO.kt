/*
 * Holds a resolved place address. Only the address text is required; the city, province, postal
 * code, country and coordinates may be null.
 */
package app.places

import com.google.android.gms.maps.model.LatLng

data class PlaceAddressVO(val address: String,
                          val city: String?,
                          val province: String?,
                          val postalCode: String?,
                          val country: String?,
                          val latlng: LatLng?)
