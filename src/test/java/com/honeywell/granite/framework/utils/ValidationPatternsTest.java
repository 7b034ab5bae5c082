package com.honeywell.granite.framework.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The e-mail check that account creation and sign-in rest on, with Android's own pattern. */
@RunWith(RobolectricTestRunner.class)
public class ValidationPatternsTest {

    @Test
    public void acceptsAnAddressAndRejectsEmptyOrMalformedInput() {
        assertTrue(ValidationPatterns.isValidEmail("user@example.com"));
        assertFalse(ValidationPatterns.isValidEmail(""));
        assertFalse(ValidationPatterns.isValidEmail(null));
        assertFalse(ValidationPatterns.isValidEmail("user@"));
    }
}
