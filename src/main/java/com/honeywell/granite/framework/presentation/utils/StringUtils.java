package com.honeywell.granite.framework.presentation.utils;

import android.text.InputFilter;

import app.card.SortableCard;
import app.model.LocationManager2;
import app.fenratia.TextInputFilter;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StringUtils is an abstract class which provides helper methods to do common String
 * manipulations. All the methods here are declared as static so can be called directly
 * from the class name. Do not add any instance methods in this class.
 */
public abstract class StringUtils {

    /**
     * One shared encoder; a CharsetEncoder must not be used by two threads at once.
     */
    public static final CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();

    /**
     * Default text fields allow at most 30 characters.
     */
    public static InputFilter[] defaultInputFilters() {
        return createInputFilters(30);
    }

    /**
     * Creates a simple chain of input filters which both limit the length and filter the
     * characters.
     *
     * @param lengthLimit Maximum length of the string input.
     * @return Filters to be assigned to a text field
     */
    public static InputFilter[] createInputFilters(int lengthLimit) {
        // Create the maximum character filter
        InputFilter.LengthFilter maxLengthFilter = new InputFilter.LengthFilter(lengthLimit);

        // Create the character filter
        TextInputFilter characterFilter = new TextInputFilter(3);

        return new InputFilter[]{maxLengthFilter, characterFilter};
    }

    /**
     * Case-insensitive match that ignores apostrophes and spaces, for example "Living Room"
     * matches "living'room". Every device is scanned, even after a match.
     */
    public static boolean isSameNameInList(String alias_name, String locID) {
        boolean flag = false;
        for (SortableCard device : (Iterable<SortableCard>) LocationManager2.INSTANCE.findLocation(locID).devices.getItems()) {
            if (stripQuotesAndSpaces(device.name) != null && stripQuotesAndSpaces(alias_name) != null &&
                    stripQuotesAndSpaces(device.name).equalsIgnoreCase(stripQuotesAndSpaces(alias_name))) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Same comparison across all location names, stopping at the first match; names that reduce to
     * empty never match.
     */
    public static boolean existsInPartnerList(String locName) {
        boolean flag = false;
        for (int i = 0; i < LocationManager2.INSTANCE.locationStore.getCount(); i++) {
            String tempName = (LocationManager2.INSTANCE.locationStore.getItems().get(i)).name;
            if (!stripQuotesAndSpaces(tempName).equals("") && !stripQuotesAndSpaces(locName).equals("") && stripQuotesAndSpaces(tempName).equalsIgnoreCase(stripQuotesAndSpaces(locName))) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Rejects a leading or trailing apostrophe or space; inner ones are allowed, and empty text
     * passes.
     */
    public static boolean isValidText(String text) {
        return (!text.endsWith("'") && !text.startsWith("'") && !text.startsWith(" ") && !text.endsWith(" "));
    }

    /**
     * Removes every apostrophe and space, not only those at the ends, for example " a 'b " becomes
     * "ab"; tabs and other whitespace stay.
     */
    public static String stripQuotesAndSpaces(String input) {
        return input.isEmpty() ? "" : input.replaceAll("'", "").replaceAll(" ", "");
    }

    public static String stripUnsafeChars(String inputBoundary) {
        // Drops each of { } < > ~ ` | wherever it occurs; all other characters pass through.
        Pattern unsafeChars = Pattern.compile("[{}<>~`|]");
        Matcher badCharacterMatch = unsafeChars.matcher(inputBoundary);
        return badCharacterMatch.replaceAll("");
    }
}
