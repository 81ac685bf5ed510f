// Stand-in for the Places SDK entry point (com.google.android.libraries.places:places, not served
// here): one client per process, which answers from the places it was given. Only the members the
// app calls.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {
    private val client = PlacesClient()

    @JvmStatic
    fun initialize(context: Context, apiKey: String) = Unit

    @JvmStatic
    fun createClient(context: Context): PlacesClient = client
}
