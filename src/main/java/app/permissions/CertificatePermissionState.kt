package app.permissions

import android.Manifest
import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Permission state for writing the downloaded certificate to shared storage; onResult gets whether
 * the user granted it.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberCertificatePermissionState(onResult: (Boolean) -> Unit): PermissionState =
    rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE, onResult)
