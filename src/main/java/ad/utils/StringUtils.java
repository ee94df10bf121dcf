/*
 * Formats a byte count as a short readable size. bytesToHuman picks the largest power-of-1024 unit
 * that does not exceed the size, and format divides by it and rounds to at most two decimals.
 */
package ad.utils;

import java.text.DecimalFormat;

public class StringUtils {
    private static final long K = 1 << 10;
    private static final long M = K << 10;
    private static final long G = M << 10;
    private static final long T = G << 10;

    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes give "0 B". Any size of 1 or more matches at least the divider
        // 1, so result is always set.
        if (size < 1) {
            return "0 " + units[units.length - 1];
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            if (size >= dividers[i]) {
                result = format(size, dividers[i], units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long size, long divider, String unit) {
        double result = size;
        if (divider > 1) {
            result = (double) size / divider;
        }
        // For example, 1536 divided by 1024 gives 1.5, printed as "1.5 KB".
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
