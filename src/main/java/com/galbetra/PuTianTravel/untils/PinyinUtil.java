/*
 * Converts Chinese text to pinyin with pinyin4j, either as uppercase initials or as full lowercase
 * readings without tone marks. Characters that are not converted are copied through.
 */
package com.galbetra.PuTianTravel.untils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil
{

    /**
     * 取每个汉字拼音的首字母（大写），其他字符原样保留
     *
     * @param str
     * @return String
     */
    public static String getFirstAlpha(String str)
    {
        char[] cl_chars = str.toCharArray();
        String hanyupinyin = "";
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < cl_chars.length; i++)
        {
            // Characters above 128 are looked up; everything else, including code 128 itself, is
            // copied as is.
            if (cl_chars[i] > 128)
            {
                try
                {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray
                            (cl_chars[i], defaultFormat);
                    // A null reading array, meaning the character has no pinyin, keeps the
                    // character. Characters with several readings use the first. For example,
                    // "北京a" gives "BJa".
                    hanyupinyin += readings != null ? readings[0].charAt(0) : cl_chars[i];
                }
                catch (BadHanyuPinyinOutputFormatCombination e)
                {
                    // If the format is rejected, the character is dropped from the output and the
                    // loop continues.
                    e.printStackTrace();
                }
            }
            else
            {
                hanyupinyin += cl_chars[i];
            }
        }
        return hanyupinyin;
    }

    /**
     * 取得中文全拼
     *
     * @param str
     *            传入的中文String
     * @return 将汉字转换为小写全拼(String)，非汉字字符原样保留
     */
    public static String getPingYin(String str)
    {
        // 设置汉字拼音输出的格式
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 吕 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        String pingyin = "";
        // 去掉首尾空白
        char[] input = str.trim().toCharArray();
        try
        {
            for (int i = 0; i < input.length; i++)
            {
                // Only characters in U+4E00 to U+9FA5 are converted; for example, " 北京 2 " gives
                // "beijing 2" after trimming.
                if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+"))
                {
                    // 如果是汉字，拼接相应的全拼
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            input[i], format);
                    // Characters with several readings use the first.
                    pingyin += temp[0];
                }
                else
                {
                    // 直接拼接字符
                    pingyin += Character.toString(input[i]);
                }
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            // The try wraps the whole loop, so an exception returns only the pinyin built up to
            // that character.
            e.printStackTrace();
        }
        return pingyin;
    }

    /**
     * 取得汉字拼音首字母
     *
     * @param str
     * @return
     */
    public static String converterToFirstSpell(String str)
    {
        // Same rule as getFirstAlpha: chars above 128 with a reading become the uppercase initial
        // of the first reading.
        return getFirstAlpha(str);
    }
}
