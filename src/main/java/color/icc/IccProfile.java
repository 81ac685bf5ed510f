package color.icc;

import java.io.Serializable;

import org.apache.harmony.awt.gl.color.NativeCMM;

/**
 * ICC colour profile backed by a native CMM profile handle.
 */
public class IccProfile implements Serializable {

    /**
     * Cached profile header.
     */
    public transient byte[] headerBytes = null;

    /**
     * Native handle for profile.
     */
    public transient long nativeHandle = 0;

    /**
     * Set when the native handle was handed over to a replacement profile and
     * must not be closed by this instance.
     */
    public transient boolean released = false;

    /**
     * Creates a new profile based only on maintained handler.
     *
     * @param nativeHandle
     *            the internal handle of the opened ICC profile.
     */
    public IccProfile(long nativeHandle) {
        // Registers this instance in NativeCMM.a under the given handle, even when the handle is
        // 0.
        this.nativeHandle = nativeHandle;
        NativeCMM.a.put(this, Long.valueOf(nativeHandle));
    }

    /**
     * Creates a new profile based on the given data.
     *
     * @param data
     *            the data as the bytes of the ICC profile file.
     */
    public IccProfile(byte[] data) {
        // Opens a native profile from the raw bytes, then registers it like the handle
        // constructor.
        nativeHandle = NativeCMM.cmmOpenProfile(data);
        NativeCMM.a.put(this, Long.valueOf(nativeHandle));
    }

    /**
     * Opens the profile. On Windows, RGB and gray profiles carrying the
     * checked tags are replaced by a subclass that takes over the handle.
     *
     * @param data
     *            the data as the bytes of the ICC profile file.
     */
    public static IccProfile open(byte[] data) {
        IccProfile profile = new IccProfile(data);
        IccProfile replaceProfile = profile;
        String os = System.getProperty("os.name");
        // On Windows getColorSpaceIndex runs here, so an unknown signature makes open throw
        // IllegalArgumentException; elsewhere it is not checked.
        if (os.toLowerCase().indexOf("windows") >= 0) {
            // Despite its name, this holds the colour space index; 5 is 'RGB ' and 6 is 'GRAY'.
            int datasize = profile.getColorSpaceIndex();
            long nativeHandle = profile.nativeHandle;
            if (datasize == 5 && profile.getElementSize(0x77747074) > 0 // 'wtpt'
                    && profile.getElementSize(0x7258595A) > 0 // 'rXYZ'
                    && profile.getElementSize(0x6758595A) > 0 // 'gXYZ'
                    && profile.getElementSize(0x6258595A) > 0 // 'bXYZ'
                    && profile.getElementSize(0x72545243) > 0 // 'rTRC'
                    && profile.getElementSize(0x67545243) > 0 // 'gTRC'
                    && profile.getElementSize(0x62545243) > 0) { // 'bTRC'
                // Both objects now hold the same handle; marking the original released stops its
                // finalize from closing a handle the replacement still uses.
                profile.released = true;
                replaceProfile = new LegacyWindowsProfile(nativeHandle);
            } else if (profile.getColorSpaceIndex() == 6
                    && profile.getElementSize(0x77747074) > 0 // 'wtpt'
                    && profile.getElementSize(0x6B545243) > 0) { // 'kTRC'
                profile.released = true;
                replaceProfile = new WindowsVistaProfile(nativeHandle);
            }
        }
        // Returns the original profile unless one of the two tag sets matched.
        return replaceProfile;
    }

    /**
     * Maps the colour space signature of the profile header to a colour
     * space index.
     */
    public final int getColorSpaceIndex() {
        // No signature maps to index 10.
        switch (getColorSpaceSignature()) {
            case 0x58595A20: // 'XYZ '
                return 0;
            case 0x4C616220: // 'Lab '
                return 1;
            case 0x4C757620: // 'Luv '
                return 2;
            case 0x59436272: // 'YCbr'
                return 3;
            case 0x59787920: // 'Yxy '
                return 4;
            case 0x52474220: // 'RGB '
                return 5;
            case 0x47524159: // 'GRAY'
                return 6;
            case 0x48535620: // 'HSV '
                return 7;
            case 0x484C5320: // 'HLS '
                return 8;
            case 0x434D594B: // 'CMYK'
                return 9;
            case 0x434D5920: // 'CMY '
                return 11;
            case 0x32434C52: // '2CLR'
                return 12;
            case 0x33434C52: // '3CLR'
                return 13;
            case 0x34434C52: // '4CLR'
                return 14;
            case 0x35434C52: // '5CLR'
                return 15;
            case 0x36434C52: // '6CLR'
                return 16;
            case 0x37434C52: // '7CLR'
                return 17;
            case 0x38434C52: // '8CLR'
                return 18;
            case 0x39434C52: // '9CLR'
                return 19;
            case 0x41434C52: // 'ACLR'
                return 20;
            case 0x42434C52: // 'BCLR'
                return 21;
            case 0x43434C52: // 'CCLR'
                return 22;
            case 0x44434C52: // 'DCLR'
                return 23;
            case 0x45434C52: // 'ECLR'
                return 24;
            case 0x46434C52: // 'FCLR'
                return 25;
            default: {
                int messagesState = wi.a_2.a;
                throw new IllegalArgumentException("awt.165");
            }
        }
    }

    /**
     * Returns the size of the profile element with the given <code>name</code>
     * ID.
     *
     * @param name
     *            the profile element name or ID.
     */
    public final int getElementSize(int name) {
        return NativeCMM.cmmGetProfileElementSize(nativeHandle, name);
    }

    /**
     * Gets the colour space signature from the ICC profile header, reading and
     * caching the header on first use.
     */
    public final int getColorSpaceSignature() {
        if (headerBytes == null) {
            long handle = nativeHandle;
            // The header size comes from the native profile; the read below needs at least 20
            // bytes or it throws ArrayIndexOutOfBoundsException.
            byte[] bsHeader = new byte[NativeCMM.cmmGetProfileElementSize(handle, 0x68656164)]; // 'head'
            NativeCMM.cmmGetProfileElement(handle, 0x68656164, bsHeader);
            headerBytes = bsHeader;
        }
        byte bsHeader[] = headerBytes;
        // Big-endian read of header bytes 16 to 19, e.g. 0x52 0x47 0x42 0x20 gives 0x52474220,
        // index 5. Masking with 0xff stops a byte such as 0x80 from sign-extending into the high
        // bits.
        return ((bsHeader[16] & 0xff) << 24) |
                ((bsHeader[17] & 0xff) << 16) |
                ((bsHeader[18] & 0xff) << 8) |
                ((bsHeader[19] & 0xff));
    }

    /**
     * Releases the handle to the profile.
     */
    @Override
    public final void finalize() {
        // Closes only a nonzero handle this instance still owns; the map entry is removed either
        // way.
        if (nativeHandle != 0 && !released)
            NativeCMM.cmmCloseProfile(nativeHandle);
        NativeCMM.a.remove(this);
    }
    
}
