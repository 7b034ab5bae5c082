/*
 * Converts a map's entries into a list of key-value Pair2 objects, picking the list shape by how
 * many entries the map yields.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.Pair2;
import support.Preconditions;
import logging.Logger2;

public abstract class MapsKt extends ClipRowHolder {

  public static final List toList(Map map) {
    Preconditions.checkNotNullParameter(map, "<this>");

    int size = map.size();

    // Returned for maps that report or yield no entries.
    List emptyList = DialogParams.EMPTY;

    if (size == 0) {
      return emptyList;
    }

    Iterator iterator = map.entrySet().iterator();

    // Re-checks the iterator in case the map reported a nonzero size but yields no entries.
    if (!iterator.hasNext()) {
      return emptyList;
    }

    Map.Entry entry = (Map.Entry) iterator.next();

    boolean isLast = !iterator.hasNext();

    // Exactly one entry gives a one-element list from Logger2.singletonList instead of an
    // ArrayList.
    if (isLast) {
      List singletonList = Logger2.singletonList(new Pair2(entry.getKey(), entry.getValue()));

      return singletonList;
    }

    // Sized to map.size() so adding every pair needs no growth; for example, three entries give
    // capacity three.
    ArrayList destination = new ArrayList(map.size());

    destination.add(new Pair2(entry.getKey(), entry.getValue()));

    // The loop calls next() before checking hasNext(), which is valid only because a second entry
    // was confirmed above.
    while (true) {
      Map.Entry entry1 = (Map.Entry) iterator.next();

      destination.add(new Pair2(entry1.getKey(), entry1.getValue()));

      if (!iterator.hasNext()) {
        break;
      }
    }

    return destination;
  }
}
