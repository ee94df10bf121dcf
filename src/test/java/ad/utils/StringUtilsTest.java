/*
 * Checks bytesToHuman: negative input gives 0 B, values below 1024 stay in bytes, larger ones use
 * 1024-based units, and a whole value drops its decimal.
 */
package ad.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void bytesInBinaryUnits() {
        assertEquals("0 B", StringUtils.bytesToHuman(-5));
        assertEquals("1023 B", StringUtils.bytesToHuman(1023));
        assertEquals("1.5 KB", StringUtils.bytesToHuman(1536));
        assertEquals("1 MB", StringUtils.bytesToHuman(1 << 20));
        assertEquals("4.5 TB", StringUtils.bytesToHuman(9L << 39));
    }
}
