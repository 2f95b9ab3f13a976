/*
 * Plain JUnit checks, without Robolectric, of the ID card validator's result for each failure kind
 * and of the emoji detection and filtering.
 */
package com.caldanor.vista.ah.core.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules that registration, certification and every text form rest on. */
public class InputRulesTest {

    @Test
    public void idCardNumbersAreCheckedByFormatAreaBirthdayAndCheckDigit() {
        // An 18-character number ending in the check character X.
        assertEquals(IdCardUtils.CORRECT, new IdCardUtils("11010519491231002X").isCorrect());
        // The 15-character form.
        assertEquals(IdCardUtils.CORRECT, new IdCardUtils("110105491231002").isCorrect());
        // Sixteen characters match neither length, so the format check fails before the others.
        assertEquals(IdCardUtils.ERROR_FORMAT, new IdCardUtils("1101051949123100").isCorrect());
        // The valid number with only its first two digits changed.
        assertEquals(IdCardUtils.ERROR_AREA, new IdCardUtils("99010519491231002X").isCorrect());
        // The valid number with month 13.
        assertEquals(IdCardUtils.ERROR_BIRTHDAY, new IdCardUtils("11010519491331002X").isCorrect());
        // The valid number with only its last character changed.
        assertEquals(IdCardUtils.ERROR_CHECK_CODE, new IdCardUtils("110105194912310021").isCorrect());
    }

    @Test
    public void emojiAreFoundAndFilteredButChineseTextPasses() {
        // The escape pair is one surrogate pair, a single code point outside the Basic
        // Multilingual Plane.
        assertTrue(EmojiFilterUtils.hasEmoji("你好\uD83D\uDE00"));
        // Full-width punctuation must not count as emoji.
        assertFalse(EmojiFilterUtils.hasEmoji("军休干部，您好！"));
        assertEquals("你好", EmojiFilterUtils.filterEmoji("你好\uD83D\uDE00"));
    }
}
