/*
 * Scans text one code point at a time and tests each against fixed Unicode ranges. hasEmoji stops
 * at the first hit. filterEmoji calls it as a quick check, then copies every code point that is
 * not emoji.
 */
package com.caldanor.vista.ah.core.util;

/**
 * 表情符号过滤: finds and removes emoji in user input. A code point counts as emoji when it lies in
 * the emoji blocks of Unicode (pictographs, emoticons, transport, flags, dingbats, misc symbols and
 * the few emoji in other blocks) or is one of the joiners that build emoji sequences (zero-width
 * joiner, variation selector 16, keycap, tags). Chinese text, letters, digits and ordinary
 * punctuation are never emoji.
 */
public class EmojiFilterUtils {

    /**
     * true when text holds at least one emoji.
     */
    public static boolean hasEmoji(String text) {
        if (text == null) {
            return false;
        }
        // The index moves by Character.charCount, so a character above U+FFFF, stored as two
        // chars, is tested as one code point: U+1F600 advances i by 2.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * text without its emoji (null stays null).
     */
    public static String filterEmoji(String text) {
        // When there is nothing to remove, the same string comes back without a copy.
        if (text == null || !hasEmoji(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                // appendCodePoint writes a supplementary character back as its surrogate pair. A
                // lone surrogate is not emoji and is kept as it is.
                sb.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }

    /**
     * Judges each code point alone, without looking at its neighbours: in a keycap sequence such
     * as 1, U+FE0F, U+20E3 the two joiners go and the digit stays.
     */
    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // mahjong, cards, enclosed, pictographs, emoticons, transport, flags, skin tones
                || (cp >= 0x2600 && cp <= 0x27BF)    // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)    // watch, hourglass, keyboard, media controls
                || (cp >= 0x2B05 && cp <= 0x2B07) || cp == 0x2B1B || cp == 0x2B1C || cp == 0x2B50 || cp == 0x2B55
                || cp == 0x2934 || cp == 0x2935 || cp == 0x24C2
                || (cp >= 0x25FB && cp <= 0x25FE)
                || cp == 0x303D || cp == 0x3297 || cp == 0x3299
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3
                || (cp >= 0xE0020 && cp <= 0xE007F); // tag sequences (subdivision flags)
    }
}
