// Stand-in for the WaveSideBar library's first-letter helper (not served here; pinyin4j does the work).
package com.nanchen.wavesidebar;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Stand-in for com.nanchen.wavesidebar.FirstLetterUtil: the upper-case first letter of a name,
 * from the pinyin of a Chinese first character (pinyin4j); "#" when there is no letter.
 */
public class FirstLetterUtil {

    public static String getFirstLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
