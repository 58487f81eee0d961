/*
 * Pins down Cn2Spell's head-letter, full-pinyin and first-letter conversions on fixed inputs.
 */
package com.ixvirel.meyoo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Contact search and the phone-book lists match on these head letters. */
public class Cn2SpellTest {

    @Test
    public void headLettersOfChineseNameAndAsciiKept() {
        assertEquals("zs", Cn2Spell.getPinYinHeadChar("张三"));
        // Latin letters and digits pass through unchanged, in place, after the head letters of the
        // Chinese characters.
        assertEquals("lxabc13800", Cn2Spell.getPinYinHeadChar("李小abc13800"));
    }

    @Test
    public void fullPinyinWithoutTones() {
        assertEquals("zhangsan", Cn2Spell.getPinYin("张三"));
    }

    @Test
    public void firstLetterKeepsCharWithoutPinyin() {
        assertEquals("w", Cn2Spell.getPinYinFirstLetter("王五"));
        // A non-Chinese first character comes back unchanged, with its case kept.
        assertEquals("A", Cn2Spell.getPinYinFirstLetter("Ab"));
    }
}
