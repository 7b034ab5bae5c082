/*
 * Lookup tables from enum ordinals to small case numbers (1 and 2), so a switch over Transition2
 * or PersistenceMode can branch on a plain int. Slots left at 0 match no case. Each assignment is
 * wrapped so that if a named constant is absent at run time, NoSuchFieldError is swallowed and the
 * class still loads.
 */
package com.localytics.androidx;

public abstract class EnumSwitchMaps
{
    public static final int[] $SwitchMap$com$localytics$androidx$Transition2 = new int[Transition2.values().length];
    public static final int[] $SwitchMap$com$localytics$androidx$PersistenceMode;

    static
    {
        try
        {
            $SwitchMap$com$localytics$androidx$Transition2[Transition2.ENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$localytics$androidx$Transition2[Transition2.EXIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$localytics$androidx$PersistenceMode = new int[PersistenceMode.values().length];
        try
        {
            $SwitchMap$com$localytics$androidx$PersistenceMode[PersistenceMode.PERSIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try
        {
            $SwitchMap$com$localytics$androidx$PersistenceMode[PersistenceMode.FORGET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
