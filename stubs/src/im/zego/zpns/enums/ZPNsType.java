/* Stand-in for the ZEGO push SDK's message types. */
package im.zego.zpns.enums;

public enum ZPNsType {
    NOTIFICATION_CLICK,
    NOTIFICATION_THROUGH,
    NOTIFICATION_ARRIVED
}
