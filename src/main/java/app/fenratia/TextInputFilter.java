/*
 * Filters text typed into the pro monitoring fields, and the mode given at construction chooses
 * the rule. Under the InputFilter contract, returning null keeps the inserted text as typed and
 * returning a sequence replaces it. Modes 0 and 4 drop a whole insertion that contains any
 * disallowed character, modes 1 and 2 defer to Wi-Fi password filters, and mode 3 and the default
 * keep only the allowed characters.
 */
package app.fenratia;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.honeywell.granite.framework.diy.presentation.fragment.WifiConnectFragment;
import com.honeywell.granite.framework.diy.presentation.fragment.wifi.WifiAddNetworkFragment;
import com.honeywell.granite.framework.presentation.utils.StringUtils;

import java.nio.charset.CharsetEncoder;

/**
 * InputFilter of pro monitoring fragment
 */

public final class TextInputFilter implements InputFilter {
    public final int mode;

    public TextInputFilter(final int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        switch (mode) {
            //ContactNameInpFilter
            case 0:
                final Integer mask = ProMonitoringFragment.CONTACTS_PERMISSION_REQUEST;
                // Allows ASCII letters and spaces only. Pasting "Ann1" returns "", so nothing is
                // inserted, while "Ann" passes unchanged.
                if (!"".equals(source) && !source.toString().matches("[a-zA-Z ]+")) {
                    return "";
                }
                return source;
            //PasswordInputFilter
            case 1:
                return WifiConnectFragment.filterPasswordInput(source, start, end, dest, dstart, dend);
            //WifiPasswordInputFilter
            case 2:
                return WifiAddNetworkFragment.filterPasswordCharacters(source, start, end, dest, dstart, dend);
            //AlphaNumericInputFilter
            case 3:
                final CharsetEncoder asciiEncoder = StringUtils.asciiEncoder;

                final StringBuilder builder = new StringBuilder(end - start);
                boolean acceptable = true;
                // Each character of the inserted range from start to end is tested on its own.
                // Allowed characters (any Unicode letter or digit, a space or an apostrophe) are
                // kept in their original order.
                for (int i = start; i < end; i++) {
                    final char toCheck = source.charAt(i);
                    // The tested string is always one character long, so the 1 to 30 length
                    // lookahead always holds.
                    final String regex = "^(?=.{1,30}$)[\\p{L}\\p{N} ']*[\\p{L}\\p{N} '][\\p{L}\\p{N} ']*$";
                    if (String.valueOf(toCheck).matches(regex)) {
                        builder.append(toCheck);
                    } else {
                        acceptable = false;
                    }
                }

                // For example, "ab-c" drops the hyphen and returns "abc", keeping spans when the
                // source has them. If every character passed, null leaves the input unchanged.
                if (!acceptable) {
                    if (source instanceof Spanned) {
                        final SpannableString sp = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return builder;
                    }
                }

                return null;
            //AlphaNumericDashInputFilter
            case 4:
                final CharsetEncoder characterEncoder = StringUtils.asciiEncoder;
                // Allows ASCII letters, digits, spaces and hyphens. "A-1" passes, while "A_1"
                // inserts nothing.
                if (!"".equals(source) && !source.toString().matches("^[a-zA-Z0-9 -]*$")) {
                    return "";
                }
                return source;
            default:
                final CharsetEncoder customEncoder = StringUtils.asciiEncoder;

                final StringBuilder stringBuilder = new StringBuilder(end - start);
                boolean isAcceptable = true;
                for (int i = start; i < end; i++) {
                    final char toCheck = source.charAt(i);
                    // Same letter, digit, space and apostrophe set as mode 3, but with no length
                    // lookahead.
                    final String regex = "^[\\p{L}\\p{N} ']*[\\p{L}\\p{N} '][\\p{L}\\p{N} ']*$";
                    if (String.valueOf(toCheck).matches(regex)) {
                        stringBuilder.append(toCheck);
                    } else {
                        isAcceptable = false;
                    }
                }

                if (!isAcceptable) {
                    if (source instanceof Spanned) {
                        final SpannableString sp = new SpannableString(stringBuilder);
                        TextUtils.copySpansFrom((Spanned) source, start, stringBuilder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return stringBuilder;
                    }
                }

                return null;
        }
    }
}
