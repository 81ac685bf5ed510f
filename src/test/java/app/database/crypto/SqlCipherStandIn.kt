package app.database.crypto

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import net.sqlcipher.database.SupportFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test-side stand-in for SQLCipher, whose native library Robolectric cannot load: the databases
 * the app opens through SQLCipher's SupportFactory open on the platform SQLite instead, unencrypted.
 * Installed for every test by robolectric.properties (shadows=...).
 */
@Implements(SupportFactory::class)
class SqlCipherStandIn {
    @Implementation
    fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
