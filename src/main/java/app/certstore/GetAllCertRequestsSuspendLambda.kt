/*
 * Suspend lambda that, when invoked, loads the certificate request list through getAllCertRequests
 * and emits that Result, success or failure, into the collector.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.FlowCollector

class GetAllCertRequestsSuspendLambda(private val repository: AuthRemoteSource) : suspend (FlowCollector<Result<List<CertificateRequest>>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<List<CertificateRequest>>>) {
        collector.emit(repository.database.getAllCertRequests())
    }
}
