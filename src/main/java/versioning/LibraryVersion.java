/*
 * Immutable pair of a library name and a version string, read through d_2's a() and b(). The
 * constructor rejects null for either, so equals, hashCode and toString can call methods on both
 * fields without null checks.
 */
package versioning;

import versioning.d_2;

public final class LibraryVersion extends d_2 {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // libraryName is checked first: when both are null the message is "Null libraryName".
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
            } else {
                throw new NullPointerException("Null version");
            }
        } else {
            throw new NullPointerException("Null libraryName");
        }
    }

    @Override
    public final String a() {
        return this.libraryName;
    }

    @Override
    public final String b() {
        return this.version;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            return result;
        } else if (other instanceof d_2) {
            d_2 otherVersion = (d_2) other;
            String otherName = otherVersion.a();
            String ownName = this.libraryName;
            // otherName may be null; String.equals then returns false rather than throwing.
            boolean same = ownName.equals(otherName);
            if (same) {
                String ownVersion = this.version;
                String otherVersionString = otherVersion.b();
                same = ownVersion.equals(otherVersionString);
                if (same) {
                    return result;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int nameHash = this.libraryName.hashCode();
        // The name hash is XORed with 1000003 and multiplied by it, wrapping on int overflow, then
        // XORed with the version hash; equal pairs give equal hashes, as equals requires.
        int combined = (nameHash ^ 1000003) * 1000003;
        int versionHash = this.version.hashCode();
        return combined ^ versionHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        String name = this.libraryName;
        StringBuilder withName = builder.append(name);
        String separator = ", version=";
        StringBuilder withSeparator = withName.append(separator);
        String currentVersion = this.version;
        // The builder already holds the prefix and name; f_2.f gets the builder, the version and
        // the closing brace.
        return androidx.activity.f_2.f(withSeparator, currentVersion, "}");
    }
}
