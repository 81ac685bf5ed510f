/*
 * Suspend lambda holding a fixed array of certificates; each invocation runs updateCertificates on
 * them and emits its Result, so a -1 from the DAO reaches the collector as a failure.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.FlowCollector

class UpdateImportedCertificatesSuspendLambda(
    private val repository: ImportedCertificatesRepositoryImpl,
    private val certificates: Array<ImportedCertificate>
) : suspend (FlowCollector<Result<Unit>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Unit>>) {
        collector.emit(repository.updateCertificates(*certificates))
    }
}
