/*
 * Reads JSON one character at a time from an InputStreamReader. b() scans the next token, storing
 * its type in b and its value in c. c() turns the current token into a value, recursing for arrays
 * and using a() for objects, and a() builds a HashMap once the opening brace has been consumed.
 * Failures surface as the sentinel j from c() or as null from a(). Because i carries a number's
 * terminating character into the next scan, and the buffers g and h are reused between tokens, one
 * instance must serve only one parse at a time.
 */
package com.localytics.androidx;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Streaming JSON reader that turns objects into {@link HashMap}s and arrays into {@link ArrayList}s.
 * Values that cannot be parsed are reported as {@link #j}.
 */
public final class a2_2
{
    /**
     * Compared by identity, so no parsed value can ever be mistaken for it.
     */
    public static final Object j = new Object();
    /**
     * Index 0 receives each single-character read; indexes 1 to 4 are filled only while matching
     * null, true or false.
     */
    public final         char[]      g = new char[5];
    public final StringBuilder   h;
    /**
     * Structural characters, which b() maps to token types through
     * JsonToken.getTokenTypeForControlCharacter.
     */
    @SuppressWarnings("unchecked")
    public final HashSet d = new HashSet(Arrays.asList(new Character[]{'{', '}', '[', ']', ':', ','}));
    /**
     * Characters accepted inside a number; f below lists those that cannot start one, so a number
     * must begin with a digit or '-'.
     */
    @SuppressWarnings("unchecked")
    public final HashSet e = new HashSet(
                    Arrays.asList(new Character[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '.', 'e', 'E'}));
    @SuppressWarnings("unchecked")
    public final HashSet f = new HashSet(Arrays.asList(new Character[]{'.', 'e', 'E'}));
    public final InputStreamReader a;
    /**
     * The current token's type and value, set by b() and read by c() and d().
     */
    public       JsonToken              b;
    public       Object            c;
    // pushed-back character, (char) -1 when empty
    public       char              i = (char) (-1);

    public a2_2(final InputStreamReader reader)
    {
        this.h = new StringBuilder();
        this.a = reader;
    }

    /**
     * Expects '{' to be consumed already. Each pass reads a string key, a colon and a value, then
     * needs either a comma or '}'. A mismatch or end of input returns null, and an empty object
     * returns an empty map at the END_OBJECT check. A repeated key keeps its last value. Example:
     * for "a":1} the key is a, the number token reads 1 and pushes back '}', and the next b() sees
     * '}', giving {a=1.0}.
     */
    public final HashMap a() throws IOException
    {
        HashMap result = new HashMap();
        boolean valid = true;
        boolean done = false;
        String key = null;
        while (!done && valid)
        {
            valid &= b();
            if (d(JsonToken.STRING))
            {
                key = (String) c;
            }
            else if (d(JsonToken.END_OBJECT))
            {
                break;
            }
            else
            {
                valid = false;
            }
            // After the key, a colon must follow; the next b() then reads the first token of the
            // value for c() to convert.
            valid = valid && b() && d(JsonToken.COLON) && b();
            Object jsonValue = c();
            valid &= jsonValue != j;
            if (valid)
            {
                result.put(key, jsonValue);
                valid = b();
                done = !d(JsonToken.COMMA);
                // Any token other than a comma must be '}', so "a":1 "b":2 fails here.
                valid &= !done || d(JsonToken.END_OBJECT);
            }
        }

        return valid ? result : null;
    }

    /**
     * Returns false only when input ends before a token starts; whitespace is skipped.
     */
    public final boolean b() throws IOException
    {
        while (true)
        {
            // The pushed-back character is used before any new read, so a number's terminator
            // becomes the next token.
            if (i == (char) (-1) && a.read(g, 0, 1) == -1)
            {
                return false;
            }
            final char nextChar;
            if (i != (char) (-1))
            {
                nextChar = i;
                i = (char) (-1);
            }
            else
            {
                nextChar = g[0];
            }
            if (Character.isWhitespace(nextChar))
            {
                // skip whitespace
            }
            else if (d.contains(nextChar))
            {
                b = JsonToken.getTokenTypeForControlCharacter(nextChar);
                c = null;
                return true;
            }
            else if (nextChar == '"')
            {
                b = JsonToken.STRING;
                String text = null;
                char lastChar = '"';
                // If input ends before the closing quote, the token is still STRING, with a null
                // value.
                while (a.read(g, 0, 1) != -1)
                {
                    final char x = g[0];
                    // A quote escaped by a backslash does not end the string; escapes are kept
                    // verbatim, not decoded.
                    if (x == '"' && lastChar != '\\')
                    {
                        text = h.toString();
                        h.setLength(0);
                        break;
                    }
                    h.append(x);
                    // After a backslash, lastChar becomes '"', so a backslash that was itself
                    // escaped does not escape the next quote: in a\\" the string ends at that
                    // quote.
                    lastChar = lastChar == '\\' ? '"' : x;
                }
                c = text;
                return true;
            }
            else if (e.contains(nextChar) && !f.contains(nextChar))
            {
                b = JsonToken.NUMBER;
                h.append(g[0]);
                while (a.read(g, 0, 1) != -1)
                {
                    final char x = g[0];
                    // Number characters are gathered without checking their order, so 1-2 is
                    // collected whole, Double.parseDouble fails, and the value becomes j.
                    if (e.contains(x))
                    {
                        h.append(x);
                    }
                    else
                    {
                        try
                        {
                            c = Double.parseDouble(h.toString());
                        }
                        catch (NumberFormatException ex)
                        {
                            c = j;
                        }
                        h.setLength(0);
                        // The terminating character is pushed back so that a following ',', ']' or
                        // '}' is read as the next token.
                        i = x;
                        return true;
                    }
                }
                // When input ends inside a number, the value is -1.0, not the digits read so far.
                c = -1.0;
                return true;
            }
            else if (a.read(g, 1, 3) != -1)
            {
                final String s = new String(g, 0, 4);
                if ("null".equals(s))
                {
                    b = JsonToken.NULL;
                    c = null;
                    return true;
                }
                else if ("true".equals(s))
                {
                    b = JsonToken.TRUE;
                    c = true;
                    return true;
                }
                else if (a.read(g, 4, 1) != -1 && "false".equals(new String(g)))
                {
                    b = JsonToken.FALSE;
                    c = false;
                    return true;
                }
            }
        }
    }

    /**
     * Converts the current token into a value. Scalars return c directly; structural tokens other
     * than '[' and '{', such as a stray ',' or ':', give j.
     */
    public final Object c() throws IOException
    {
        switch (b)
        {
            case STRING:
            case NUMBER:
            case NULL:
            case TRUE:
            case FALSE:
                return c;
            case START_ARRAY:
                final ArrayList array = new ArrayList();
                boolean valid = true;
                boolean done = false;
                Object arrayValue = null;
                // Each pass reads an element's first token and stops at ']', so an empty array,
                // and a ']' right after a comma, both end the loop with valid still true.
                while (!done)
                {
                    valid = valid && b();
                    if (!valid)
                    {
                        break;
                    }
                    if (d(JsonToken.END_ARRAY))
                    {
                        break;
                    }
                    arrayValue = c();
                    valid &= arrayValue != j;
                    {
                        if (!valid)
                        {
                            break;
                        }
                        array.add(arrayValue);
                        valid &= b();
                        done = !d(JsonToken.COMMA);
                        valid &= !done || d(JsonToken.END_ARRAY);
                    }
                }
                // An invalid array returns j, so the enclosing array or object sees the failure
                // through its own check against j.
                return valid ? array : j;
            case START_OBJECT:
                // b() has just consumed '{', which satisfies a()'s precondition.
                HashMap result = a();
                return result != null ? result : j;
        }
        return j;
    }


    public final boolean d(final JsonToken tokenType)
    {
        return this.b == tokenType;
    }
}
