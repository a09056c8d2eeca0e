/*
 * Checks that getStringLen counts an ASCII character as one unit and a Chinese character as two.
 */
package com.baijiahulian.common.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The group SMS editor counts its text with getStringLen (a Chinese char is two half-units, the
 * 280 limit shows as 70 chars).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void countsWideCharsTwice() {
        // a, b and the two exclamation marks give 1 each, and 中 and 文 give 2 each: 4 + 4 = 8.
        assertEquals(8f, StringUtils.getStringLen("ab中文!!"), 0f);
        StringBuilder seventy = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            seventy.append('课');
        }
        // 70 Chinese characters × 2 = 140.
        assertEquals(140f, StringUtils.getStringLen(seventy.toString()), 0f);
        // An empty string gives zero.
        assertEquals(0f, StringUtils.getStringLen(""), 0f);
    }
}
