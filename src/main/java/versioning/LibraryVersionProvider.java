/*
 * On each c call, passes Context.class to the container's a method, casts the result to Context,
 * asks the stored ContextVersionProvider for a version, and returns a new LibraryVersion pairing
 * that version with the stored name.
 */
package versioning;

import android.content.Context;

import mb.e_2;
import mb.v_2;

public final class LibraryVersionProvider implements e_2 {

    public final String libraryName;
    public final LibraryVersionFactory.ContextVersionProvider versionProviderFactory;

    public LibraryVersionProvider(String libraryName, LibraryVersionFactory.ContextVersionProvider versionProviderFactory) {
        this.libraryName = libraryName;
        this.versionProviderFactory = versionProviderFactory;
    }

    @Override
    public final Object c(v_2 container) {
        Class contextClass = Context.class;
        Object instance = container.a(contextClass);
        Context context = (Context) instance;
        LibraryVersionFactory.ContextVersionProvider provider = this.versionProviderFactory;
        // A fresh LibraryVersion is made on every call; a null version here throws
        // NullPointerException from its constructor.
        String resolvedVersion = provider.resolveVersion(context);
        String name = this.libraryName;
        return new LibraryVersion(name, resolvedVersion);
    }
}
