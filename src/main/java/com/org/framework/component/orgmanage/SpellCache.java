/*
 * Turns text into pinyin one character at a time through pinyin4j. The output format is set once
 * in the private constructor and shared by every call. getSpell and getAspell both go through
 * spell, which differs only in keeping the whole first reading or just its first letter.
 */
package com.org.framework.component.orgmanage;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.log4j.Logger;

/**
 * Spellings (pinyin, lower case, no tones, ü as v) of dictionary values through pinyin4j. A
 * character with several readings takes the first; other characters are kept as they are.
 */
public class SpellCache {
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private static SpellCache instance;
	private static Logger log = Logger.getLogger("SpellCache");

	private SpellCache() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		log.info("@Spelling ready");
	}

	/**
	 * Full spelling, e.g. "男性" gives "nanxing".
	 */
	public String getSpell(String value) {
		return spell(value, false);
	}

	/**
	 * Initial letters, e.g. "男性" gives "nx".
	 */
	public String getAspell(String value) {
		return spell(value, true);
	}

	private String spell(String value, boolean initials) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			String[] readings = null;
			// A format error is logged, and readings then stays null, so the character is copied
			// unchanged.
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				log.error(e);
			}
			// A non-Chinese character gives no readings and is copied as it is. For example, "A1"
			// stays "A1", and in initials mode only Chinese characters shrink to one letter.
			if (readings == null || readings.length == 0)
				sb.append(c);
			else
				sb.append(initials ? readings[0].substring(0, 1) : readings[0]);
		}
		return sb.toString();
	}

	public static synchronized SpellCache getInstance() {
		if (instance == null)
			instance = new SpellCache();
		return instance;
	}
}
