package color.icc;

/**
 * Replacement for a gray profile that carries white point and gray TRC tags.
 */
public final class WindowsVistaProfile extends IccProfile {

    protected WindowsVistaProfile() {
        super(0L);
    }

    /**
     * Takes over a handle whose original profile was marked released.
     */
    WindowsVistaProfile(long nativeHandle) {
        super(nativeHandle);
    }

}
