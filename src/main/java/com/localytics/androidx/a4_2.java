/*
 * Holds a dotted version string and its integer parts, and compares two versions part by part: b
 * tests greater (or greater-or-equal), c tests less (or less-or-equal). Missing trailing parts
 * count as zero, so 1.2 and 1.2.0 compare as equal. A version with any non-integer part gets an
 * empty part array, and every comparison that involves it returns false.
 */
package com.localytics.androidx;

/**
 * A wrapper class for working with app versions.
 */
public final class a4_2
{
    public int[] b;
    public final String a;

    /**
     * Splits on literal dots, so "5.10.1" gives [5, 10, 1], while "5.1a" or an empty string logs a
     * WARN and leaves the parts empty.
     */
    public a4_2(final String version, final LiveLogger logger)
    {
        a = version;
        // split version into its numeric parts
        final String[] split = version.split("[.]");

        b = new int[split.length];
        for (int i = 0; i < split.length; i++)
        {
            try
            {
                b[i] = Integer.parseInt(split[i]);
            }
            catch (NumberFormatException e)
            {
                // something wrong, mark the version as invalid then.
                logger.logEntry(LogLevel2.WARN, String.format("Failed to parse version string integer: %s in version string: %s",
                                split[i], version), e);
                b = new int[0];
                return;
            }
        }
    }

    /**
     * True when every part from index i on is zero, or when i is at or past the end; for example
     * [1,0,0].a(1) is true and [1,0,2].a(1) is false.
     */
    public final boolean a(int i)
    {
        if (i >= b.length)
        {
            return true;
        }
        boolean flag = true;
        for (; i < b.length; i++)
        {
            flag &= (b[i] == 0);
        }
        return flag;
    }

    /**
     * Parts are compared as numbers, so 1.10 against 1.9 returns true at index 1 because 10 > 9.
     */
    public final boolean b(final boolean orEqual, final a4_2 version1)
    {
        final int[] otherParts = version1.b;
        // Invalid if either of the versions are not set.
        if (b.length == 0 || otherParts.length == 0)
        {
            return false;
        }
        for (int i = 0; i < b.length; i++)
        {
            if (i >= otherParts.length)
            {
                // This version has more parts: it is greater if any extra part is nonzero; if they
                // are all zero the versions are equal, and the result is orEqual.
                return orEqual || !a(otherParts.length);
            }
            if (b[i] != otherParts[i])
            {
                return b[i] > otherParts[i];
            }
        }
        // All shared parts are equal here. If the other version is longer, its extra parts must
        // all be zero for the two to be equal; otherwise the other is greater and the result is
        // false.
        return orEqual && (b.length == otherParts.length || version1.a(b.length));
    }

    public final boolean c(final boolean orEqual, final a4_2 version1)
    {
        final int[] otherParts = version1.b;
        // Invalid if either of the versions are not set.
        if (b.length == 0 || otherParts.length == 0)
        {
            return false;
        }
        for (int i = 0; i < b.length; i++)
        {
            if (i >= otherParts.length)
            {
                // This version has more parts: it is never less, and it is equal only when those
                // extra parts are all zero.
                return orEqual && a(otherParts.length);
            }
            if (b[i] != otherParts[i])
            {
                return b[i] < otherParts[i];
            }
        }
        if (b.length == otherParts.length)
        {
            return orEqual;
        }
        // The other version is longer: a nonzero extra part makes this one smaller, and all-zero
        // extras mean the two are equal, which gives orEqual.
        return (!version1.a(b.length) || orEqual);
    }

    @Override
    public final String toString()
    {
        return a;
    }
}
