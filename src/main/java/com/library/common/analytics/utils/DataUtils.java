/*
 * Helpers that turn streams and byte counts into strings and gzip text. Every method is static and
 * keeps no state; HttpUtils uses readStreamToString to read response bodies.
 */
package com.library.common.analytics.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPOutputStream;

public class DataUtils {

    /**
     * Reads the stream to its end and decodes all the bytes as UTF-8 in one step, so a multi-byte
     * character split across two 1024-byte chunks still decodes correctly. On IOException it
     * returns "". The caller's stream is never closed here.
     */
    public static String readStreamToString(InputStream input) {
        BufferedInputStream in = new BufferedInputStream(input);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
            out.close();
            return out.toString("utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatSize(long size) {
        // The pattern "#.00" always prints two decimals, and the unit steps are powers of 1024.
        // For example, 1536 is 1.5 KB and prints "1.50KB". The decimal separator follows the
        // default locale.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero and negative sizes both print "0B".
        if (size <= 0) {
            fileSizeString = "0B";
        } else if (size < 1024L) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576L) {
            fileSizeString = df.format(size / 1024.0D) + "KB";
        } else if (size < 1073741824L) {
            fileSizeString = df.format(size / 1048576.0D) + "MB";
        } else {
            fileSizeString = df.format(size / 1073741824.0D) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Gives whole kilobytes by integer division, so 2047 gives "1". Anything below 1024, negatives
     * included, gives "0".
     */
    public static String toKilobytes(long size) {
        String sizeString = "";
        if (size < 1024L) {
            sizeString = "0";
        } else {
            sizeString = size / 1024L + "";
        }
        return sizeString;
    }

    /**
     * Null or empty input comes back unchanged. Otherwise the UTF-8 bytes are gzipped and mapped
     * one byte per char through ISO-8859-1, so getBytes("ISO-8859-1") recovers the compressed
     * bytes exactly.
     */
    public static String gzipCompress(String str) throws IOException {
        if ((str == null) || (str.length() == 0)) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("UTF-8"));
        // close() finishes the gzip trailer; reading out before this would give an incomplete
        // stream.
        gzip.close();

        return out.toString("ISO-8859-1");
    }
}
