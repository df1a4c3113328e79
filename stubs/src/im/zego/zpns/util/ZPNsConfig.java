/* Stand-in for the ZEGO push SDK's config: the vendor keys a plug-in reads. */
package im.zego.zpns.util;

public class ZPNsConfig {
    public String oppoAppKey;
    public String oppoAppSecret;
}
