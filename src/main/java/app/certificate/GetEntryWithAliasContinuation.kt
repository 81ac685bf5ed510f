/*
 * Wraps getEntry in a cold flow that emits its result once per collection.
 */
package app.certificate

import kotlinx.coroutines.flow.flow

suspend fun CertificateCryptoRepositoryImpl.getEntryWithAlias(
    alias: String,
) = flow {
    emit(getEntry(alias))
}
