package app.placeholder

import j0.i0_2

/** Holder whose default value factory yields null. */
val placeholderLocal = i0_2.c { null }
