/* Stand-in for the ZEGO push SDK's error codes. */
package im.zego.zpns.enums;

public enum ZPNsErrorCode {
    SUCCESS,
    APPID_KEY_ERROR,
    OBTAIN_PUSH_ID_FAILS,
    REGISTER_FAILS
}
