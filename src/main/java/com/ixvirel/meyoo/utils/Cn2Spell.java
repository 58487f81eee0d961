/*
 * Turns Chinese text into Hanyu Pinyin through pinyin4j. It can produce full lowercase toneless
 * syllables, the first letter of each syllable, or only the initial of the first character. Where
 * a character has several readings, the first listed one is used.
 */
package com.ixvirel.meyoo.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class Cn2Spell {
/**
 * Kept for existing callers; each method below builds its result in its own local buffer.
 */
public   static StringBuffer sb=new StringBuffer();
public  static  String getPinYinHeadChar( String str) {
    StringBuffer sb = new StringBuffer();
    char[] crr = str.toCharArray();
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    for (int i = 0; i < crr.length; i++) {

        // Only chars above 128 are looked up; others are copied as-is. A char above 128 with no
        // pinyin reading gets a null array, and the resulting exception is caught, so that char is
        // dropped from the output.
        if (crr[i] > 128) {
            try {
                // Keeps only the first letter of the first reading; e.g. "中a" gives "za".
                sb.append(PinyinHelper.toHanyuPinyinStringArray(crr[i], format)[0].charAt(0));
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {
            sb.append(crr[i]);
        }
    }

    return sb.toString();
}


    public static String getPinYinFirstLetter(String str){
        StringBuffer sb = new StringBuffer();
        // An empty string throws StringIndexOutOfBoundsException here. The default format is used,
        // so syllables carry a tone digit, but only the first letter is kept, so the digit never
        // shows.
        char nc=str.charAt(0);
        String[] spellList=PinyinHelper.toHanyuPinyinStringArray(nc);

        // A null array means the char has no reading, and the char itself is returned; e.g. "A"
        // stays "A".
        if(spellList!=null){
            sb.append(spellList[0].charAt(0));

        }else{
            sb.append(nc);

        }
        return sb.toString();
    }



    public static String getPinYin(String str) {
        StringBuffer sb = new StringBuffer();
        char[] crr = str.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < crr.length; i++) {

            if (crr[i] > 128) {
                try {
                    // Appends the whole first syllable with no separator, so "中文" becomes
                    // "zhongwen".
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(crr[i], format)[0]);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                sb.append(crr[i]);
            }
        }

        return sb.toString();
    }

}
