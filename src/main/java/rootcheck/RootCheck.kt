package rootcheck

import java.io.File

/**
 * Root signs the quick checks of PiracyCheckRunner do not cover: files left by root managers and
 * their daemons.
 */
object RootCheck {
    private val rootFiles = listOf(
        "/sbin/.magisk",
        "/data/adb/magisk",
        "/cache/.disable_magisk",
        "/system/xbin/daemonsu",
        "/system/etc/init.d/99SuperSUDaemon",
        "/dev/com.koushikdutta.superuser.daemon",
        "/system/app/SuperSU.apk",
        "/system/xbin/busybox"
    )

    fun isRooted(): Boolean = rootFiles.any { runCatching { File(it).exists() }.getOrDefault(false) }
}
