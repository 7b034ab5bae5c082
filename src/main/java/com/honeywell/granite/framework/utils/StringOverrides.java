/*
 * Holds one static two-level map of string overrides and looks strings up in it both ways.
 * translate maps an original string to its override within a group, and reverseTranslate maps an
 * override back to its original.
 */
package com.honeywell.granite.framework.utils;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StringOverrides
{
  // group key -> (original string -> overriding string)
  public static final LinkedHashMap overrides = new LinkedHashMap();

  public static String translate(String transformedString, String fieldName)
  {
    // Falls back to fieldName when the group or the entry is missing; e.g. group "g" holding
    // {"a"->"b"} turns "a" into "b" and "c" into "c".
    return overrides.containsKey(transformedString) ? ((Map)overrides.get(transformedString)).containsKey(fieldName) ? (String)((Map)overrides.get(transformedString)).get(fieldName) : fieldName : fieldName;
  }

  public static String reverseTranslate(String transformedString, String fieldName)
  {
    if (overrides.containsKey(transformedString)) {
      Iterator iterator = ((Map)overrides.get(transformedString)).entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        // The first entry whose value matches, ignoring case, wins; an empty or null fieldName
        // never matches and is returned as is.
        if ((!TextUtils.isEmpty(fieldName)) && (fieldName.equalsIgnoreCase((String)entry.getValue()))) {
          return (String)entry.getKey();
        }
      }

    }

    return fieldName;
  }

  public static boolean hasOverrides(String str)
  {
    // An existing but empty group counts as having no overrides.
    return (overrides.containsKey(str)) && (!((Map)overrides.get(str)).isEmpty());
  }
}
