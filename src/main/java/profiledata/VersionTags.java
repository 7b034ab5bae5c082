package profiledata;

/**
 * Version tags of the compiled-profile format that DeviceStateManager picks by SDK level: one
 * for SDK 28 to 30 and one for SDK 31 and above. Each is three ASCII digits and a NUL.
 */
public final class VersionTags {
    /** The format read by SDK 28 to 30. */
    public static final byte[] versionTagA = {'0', '1', '0', 0};
    /** The format read by SDK 31 and above. */
    public static final byte[] versionTagC = {'0', '1', '5', 0};

    private VersionTags() {
    }
}
