package compat;

import java.lang.reflect.Field;

public abstract class SdkVersion
{
    /**
     * Build.VERSION.SDK_INT read by reflection, or null when it cannot be read or is not positive.
     */
    public static final Integer sdkInt;

    static
    {
        Integer v = null;
        try
        {
            // Reflection lets this class load off Android, and any failure while reading leaves
            // the value null.
            Class<?> build = Class.forName("android.os.Build$VERSION");
            Field f = build.getField("SDK_INT");
            Object val = f.get(null);
            if (!(val instanceof Integer))
            {
                val = null;
            }
            v = (Integer) val;
        }
        catch (Throwable t)
        {
        }

        // A zero or negative level counts as unreadable.
        sdkInt = v != null && v > 0 ? v : null;
    }
}
