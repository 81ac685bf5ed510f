package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTOffice
import kotlinx.coroutines.flow.Flow

/**
 * The issuing offices the app ships with (OfficeReaderRepositoryImpl reads them from its assets).
 */
interface CertStoreSource {
    suspend fun getOfficeList(): Flow<Result<List<FNMTOffice>>>
}
