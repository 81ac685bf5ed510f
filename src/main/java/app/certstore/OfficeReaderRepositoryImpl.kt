/*
 * Loads the office list bundled in the app assets and offers it as a flow. When the flow is
 * collected, it parses offices.json with Gson. It keeps only offices whose coordinates parse as
 * numbers and whose name is non-empty, normalising the coordinate separators. It emits a single
 * Result, and any error becomes a failed Result.
 */
package app.certstore

import android.content.Context
import app.exception.LocalDataException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTOffice
import kotlinx.coroutines.flow.flow
import java.io.InputStream
import java.io.InputStreamReader

class OfficeReaderRepositoryImpl(
    private val context: Context
) : CertStoreSource {
    override suspend fun getOfficeList() = flow {
        emit(
            try {
                // The stream is closed by reader.use below; if opening throws, the catch turns it
                // into a failure.
                val inputStream: InputStream = context.assets.open("offices.json")
                val gson = Gson()
                val reader = InputStreamReader(inputStream)
                val officesListType = object : TypeToken<List<FNMTOffice>>() {}.type
                val offices: List<FNMTOffice> = reader.use { gson.fromJson(it, officesListType) }
                // Keep only offices with parseable coordinates and a name; decimal commas become points
                Result.success(
                    offices
                        .filter {
                            (it.lat?.replace(",", ".")?.toDoubleOrNull() != null) &&
                                    (it.lng?.replace(",", ".")?.toDoubleOrNull() != null) &&
                                    !it.organizationName.isNullOrEmpty()
                        }
                        .map {
                            // The coordinates stay strings and only the separator changes:
                            // "40,4168" passes the filter as 40.4168 and is stored as "40.4168". A
                            // value such as "1,2,3" becomes "1.2.3", which fails to parse, so the
                            // filter has already dropped that office.
                            it.copy(
                                lat = it.lat?.replace(",", "."),
                                lng = it.lng?.replace(",", ".")
                            )
                        }
                )
            } catch (e: Throwable) {
                // Any error, such as a missing asset or malformed JSON, is wrapped in
                // LocalDataException with 0 as its second argument and emitted instead of thrown
                // from the flow.
                Result.failure(LocalDataException(e, 0))
            }
        )
    }
}
