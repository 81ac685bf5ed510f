package app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide coroutine scope for work that outlives a screen (saving log records, storing
 * requests and certificates). It runs on the IO dispatcher, and one failed job does not cancel the
 * others.
 */
class CertRequestManager : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO)
