package com.baijiahulian.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The group SMS editor counts its text with getStringLen (a Chinese char is two half-units, the
 * 280 limit shows as 70 chars); cached files are named by toMD5.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void countsWideCharsTwice() {
        assertEquals(8f, StringUtils.getStringLen("ab中文!!"), 0f);
        StringBuilder seventy = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            seventy.append('课');
        }
        assertEquals(140f, StringUtils.getStringLen(seventy.toString()), 0f);
        assertEquals(0f, StringUtils.getStringLen(""), 0f);
    }

    @Test
    public void md5AndEquality() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StringUtils.toMD5(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtils.toMD5("abc"));
        assertTrue(StringUtils.isEquals(null, null));
        assertFalse(StringUtils.isEquals(null, "a"));
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isNotEmpty(" "));
    }
}
