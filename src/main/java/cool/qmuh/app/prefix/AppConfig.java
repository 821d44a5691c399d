package cool.qmuh.app.prefix;

/**
 * Build settings of this app (not secrets).
 */
public final class AppConfig {

    /**
     * Agora app id handed to the RTC and signaling SDKs; the local Agora stand-in takes any id.
     */
    public static final String appKey = "local-agora-app-id";

    /**
     * Prefix of the channel codes in AppConstants.REQUEST_CODE_xxxx, e.g. "1000" + "0011".
     */
    public static final String defaultCodeG = "1000";

    /**
     * Product id sent in platformInfo.
     */
    public static final String defaultCodeH = "kbj";
}
