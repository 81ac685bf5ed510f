package app.certstore

import kotlinx.coroutines.flow.FlowCollector

class GetAllCertRequestsSuspendLambda(private val repository: AuthRemoteSource) {
    /**
     * Emits the full list of requests as one Result.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<List<CertificateRequest>>>) {
        collector.emit(repository.certificateDataSource.getAllCertRequests())
    }
}
