/*
 * The static initializer fills the key byte arrays once, when the class loads. The first two
 * arrays branch on whether Platform.type equals Config2.Target.TARGET, and the two fields use
 * different codecs, KeyCodec and ByteCodec.
 */
package com.chinaums.pppay.keys;

import com.chinaums.pppay.Config2;
import com.chinaums.pppay.util.ByteCodec;
import com.chinaums.pppay.util.Platform;

public final class Keys {
    public static byte[] primaryKeyBytes = null;
    public static byte[] secondaryKeyBytes = null;
    public static byte[] tertiaryKeyBytes = null;

    public static String secretString = "";

    static {
        if (Platform.type.equals(Config2.Target.TARGET)) {
            primaryKeyBytes = KeyCodec.decode("");
        } else {
            primaryKeyBytes = KeyCodec.decode("");
        }

        if (Platform.type.equals(Config2.Target.TARGET)) {
            secondaryKeyBytes = ByteCodec.decode("");
        } else {
            secondaryKeyBytes = ByteCodec.decode("");
        }

        // The third array takes no platform branch.
        tertiaryKeyBytes = KeyCodec.decode("");
    }
}
