// Stand-in for MagicWindow's MagicWindowSDK: the SDK's start.
package cn.magicwindow;

public class MagicWindowSDK {
    public static void initSDK(MWConfiguration config) {
    }
}
