/*
 * One shared instance holds a pinyin4j output format, set up once in the constructor. toPinyin
 * asks pinyin4j for each character in turn and builds the result from those answers.
 */
package com.draroren.carwashcustomer.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese text into lower-case pinyin with no tones, for sorting and searching by pinyin.
 * pinyin4j does the lookup; a character with several readings takes its first one.
 */
public final class PinyinHelper {

	/**
	 * Created lazily under the class lock by getInstance; every caller shares it and its single
	 * format.
	 */
	private static PinyinHelper instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, which keeps the output to plain ASCII letters.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * Each Chinese character becomes its pinyin, and any other character is kept, lower-cased.
	 * For example "奥迪A6" gives "aodia6".
	 */
	public String toPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		// Empty text gives "", and null text throws NullPointerException. The loop walks UTF-16
		// chars, so each half of a surrogate pair is handled alone.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// pinyin4j gives no reading for characters that are not Chinese, so those fall through
			// to the lower-cased copy.
			if (readings != null && readings.length > 0) {
				pinyin.append(readings[0]);
			} else {
				pinyin.append(Character.toLowerCase(c));
			}
		}
		return pinyin.toString();
	}
}
