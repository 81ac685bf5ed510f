/*
 * Keeps a list of alert models as one JSON string under a single fixed key in encrypted shared
 * preferences. The init block builds the AES256-GCM master key and opens the preference file, so
 * both methods share that one instance. Reads fall back to an empty list when the entry is
 * missing, parses to null or throws. Saves log failures instead of throwing.
 */
package app.certstore

import android.content.Context
import android.content.SharedPreferences
import app.logging.Log2
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.repository.PreferencesProvider
import app.ui.error.ErrorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

class AlertStore(
    context: Context,
    val crashlyticsManager: ErrorLogger
) : PreferencesProvider {

    val encryptedPrefs: SharedPreferences

    init {
        val masterKeyBuilder = MasterKey.Builder(context)
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        encryptedPrefs = EncryptedSharedPreferences.create(
            context,
            "encrypted_preferences",
            masterKeyBuilder.build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    override fun getAlerts(): List<AlertResponseModel> {
        return try {
            val jsonString = encryptedPrefs.getString("alertsKey", null)
            if (jsonString != null) {
                // The TypeToken keeps the generic element type that erasure would drop, so Gson
                // builds AlertResponseModel objects rather than maps.
                val alertListType = object : TypeToken<List<AlertResponseModel>?>() {}.type
                val readValue: List<AlertResponseModel>? =
                    Gson().fromJson<List<AlertResponseModel>>(jsonString, alertListType)
                // Gson returns null when the stored text is the JSON literal null.
                readValue ?: emptyList()
            } else
                emptyList()

        } catch (e: Exception) {
            // Decryption and parse errors end here too, so callers cannot tell a failure from
            // having no alerts.
            emptyList()
        }
    }

    override fun saveAlerts(myList: List<AlertResponseModel>) {
        try {
            val gson = Gson()
            val json = gson.toJson(myList)
            val editor = encryptedPrefs.edit()
            // Each save replaces the whole stored list rather than merging with it.
            editor.putString("alertsKey", json)
            // apply updates memory at once and writes to disk later, so disk write errors never
            // reach this catch.
            editor.apply()
        } catch (e: Exception) {
            // Failures while saving are logged
            Log2.logError(e, "Could not save alerts")
        }
    }


}
