package com.calledex.clock.utils;

import java.io.IOException;

/**
 * The help assets other than hw.txt are encrypted by the app to hide their text. No key and no
 * decoder are held here: decryptDES decodes nothing and says so, which the help screens treat
 * like an unreadable asset.
 */
public class DES {

    public static String decryptDES(String decryptString) throws IOException {
        throw new IOException("DES: cannot decode, no decoder in this build");
    }
}
