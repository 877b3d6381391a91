/*
 * Checks StringUtil's float rounding while the default locale is Swedish, which writes decimals
 * with a comma.
 */
package com.zr.BannerShow;

import static org.junit.Assert.assertEquals;

import com.zr.BannerShow.util.StringUtil;

import java.util.Locale;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void formatFloatsParseInALocaleWithOtherSymbols() {
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("sv"));
            // 1234.5 comes back unchanged, 0.25 as a double comes back within 0.001, and
            // formatFloat turns -3.2 into -3.
            assertEquals(1234.5f, StringUtil.formatFloat2(1234.5f), 0f);
            assertEquals(0.25f, StringUtil.formatFloat2(0.25d), 0.001f);
            assertEquals(-3f, StringUtil.formatFloat(-3.2f), 0f);
        } finally {
            // Restores the default locale so that later tests in the same JVM run unaffected.
            Locale.setDefault(old);
        }
    }
}
