/* Stand-in for the ZEGO push SDK's constants. */
package im.zego.zpns.enums;

public class ZPNsConstants {
    public enum PushSource {
        OPPO,
        VIVO
    }
}
