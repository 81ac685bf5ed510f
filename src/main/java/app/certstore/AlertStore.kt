package app.certstore

import android.content.Context
import app.repository.PreferencesProvider
import app.ui.error.ErrorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

class AlertStore(
    context: Context,
    private val crashlyticsManager: ErrorLogger
) : PreferencesProvider {

    private val encryptedPrefs: h6.a_2

    /**
     * Errors raised here are not caught, so a failure aborts construction of the store.
     */
    init {
        val masterKeyBuilder = h6.b_2.b_3(context)
        masterKeyBuilder.b(h6.b_2.c_2.AES256_GCM)
        encryptedPrefs = h6.a_2.a(
            context,
            masterKeyBuilder.a(),
            h6.a_2.d_2.AES256_SIV,
            h6.a_2.e_2.AES256_GCM
        )
    }

    fun getAlerts(): List<AlertResponseModel> {
        return try {
            val jsonString = encryptedPrefs.getString("alertsKey", null)
            if (jsonString != null) {
                // The type token keeps the list's element type, which a plain class argument would
                // lose to erasure.
                val alertListType = object : TypeToken<List<AlertResponseModel>?>() {}.type
                val readValue: List<AlertResponseModel>? =
                    Gson().fromJson<List<AlertResponseModel>>(jsonString, alertListType)
                readValue ?: emptyList()
            } else
                emptyList()

        } catch (e: Exception) {
            // A missing key, a stored JSON null, unparsable JSON and read errors all yield an
            // empty list.
            emptyList()
        }
    }

    fun saveAlerts(myList: ArrayList<AlertResponseModel>) {
        try {
            val gson = Gson()
            val json = gson.toJson(myList)
            val editor = encryptedPrefs.edit()
            // Replaces the whole stored list; the key must match the one read in getAlerts.
            editor.putString("alertsKey", json)
            editor.apply()
        } catch (e: Exception) {
            // Failures while saving are ignored
        }
    }


}
