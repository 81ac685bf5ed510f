/*
 * Builds mb.b_2 values from the builder returned by mb.b_2.a(d_2.class), in two forms: one holding
 * a LibraryVersion made at once, and one whose LibraryVersionProvider declares a Context
 * dependency and makes the LibraryVersion later.
 */
package versioning;

import android.content.Context;

import mb.l_2;

import versioning.d_2;

public final class LibraryVersionFactory {

    public static mb.b_2<?> createLibraryVersion(String libraryName, String version) {
        // LibraryVersion is built immediately, so a null name or version throws
        // NullPointerException here, before any builder exists.
        LibraryVersion libraryImpl = new LibraryVersion(libraryName, version);
        Class infoKClass = d_2.class;
        mb.b_2.a_2 builder = mb.b_2.a(infoKClass);
        builder.e = 1;
        mb.a_2 factory = new mb.a_2(libraryImpl);
        builder.f = factory;
        return builder.b();
    }

    public static mb.b_2<?> createContextualLibraryVersion(String libraryName, LibraryVersionFactory.ContextVersionProvider<Context> contextVersionProvider) {
        Class infoKClass = d_2.class;
        mb.b_2.a_2 builder = mb.b_2.a(infoKClass);
        builder.e = 1;
        l_2 contextDependency = l_2.a(Context.class);
        builder.a(contextDependency);
        // Nothing is checked here; the provider builds LibraryVersion later, so a null name or
        // resolved version throws only at that point.
        LibraryVersionProvider factory = new LibraryVersionProvider(libraryName, contextVersionProvider);
        builder.f = factory;
        return builder.b();
    }

    public interface ContextVersionProvider<T> {
        /**
         * Must not return null, because the result goes straight into LibraryVersion's
         * constructor.
         */
        String resolveVersion(Context context);
    }
}
