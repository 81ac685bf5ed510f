/*
 * Provides a certificate authority name check and a Flow helper that routes each Result to a
 * success or error callback.
 */
package app.utils

import kotlinx.coroutines.flow.Flow

/**
 * Upper-cases the receiver before matching, so the check ignores case; any name outside the fixed
 * list gives false.
 */
val String.isTestCertificateAuthority: Boolean
    get() = when (this.uppercase()) {
        "AC FNMT USUARIOS PREPRODUCCIÓN",
        "AC SECTOR PÚBLICO PREPRODUCCIÓN",
        "AC ADMINISTRACIÓN PÚBLICA PREPRODUCCIÓN",
        "AC ADMINISTRACIÓN PÚBLICA DESARROLLO",
        "AC SECTOR PÚBLICO DESARROLLO",
        "AC PERSONAS FÍSICAS",
        "AC PERSONAS FÍSICAS DESARROLLO",
        "AC SECTOR PÚBLICO",
        "AC ADMINISTRACIÓN PÚBLICA",
        "AC PERSONAS FÍSICAS PREPRODUCCIÓN",
        "AC REPRESENTACIÓN PREPRODUCCIÓN",
        "AC REPRESENTACIÓN",
        "AC FNMT USUARIOS DESARROLLO",
        "FNMT CLASE 2 CA",
        "AC FNMT USUARIOS",
        "CA MPRDESARROLLO",
        "AC REPRESENTACIÓN DESARROLLO" -> true

        else -> false
    }

/**
 * Suspends until the upstream flow completes or fails.
 */
suspend fun <T : Any> Flow<Result<T>>.observe(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
    this.collect(ObserveCollector(onNext, onError))
}
