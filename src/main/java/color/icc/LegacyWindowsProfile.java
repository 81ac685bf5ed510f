package color.icc;

/**
 * Replacement for an RGB profile that carries white point, colorant and TRC
 * tags.
 */
public final class LegacyWindowsProfile extends IccProfile {

    static {
        int messagesState = wi.a_2.a;
    }

    protected LegacyWindowsProfile() {
        super(0L);
    }

    /**
     * Takes over a handle whose original profile was marked released.
     */
    LegacyWindowsProfile(long nativeHandle) {
        super(nativeHandle);
    }

}
