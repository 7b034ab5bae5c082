package app.collections;

import app.util.Pair2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Collection helpers as Kotlin's collection functions work: new collections, the source left as
 * it is.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The elements' texts joined by separator between prefix and postfix (a null prefix or postfix
     * is empty, a null separator is ", "). transform is unused: each element gives its toString.
     */
    public static String joinToString(Iterable items, String separator, String prefix, String postfix,
                                      Object transform, int mask) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        String between = separator == null ? ", " : separator;
        boolean firstItem = true;
        for (Object item : items) {
            if (!firstItem) {
                builder.append(between);
            }
            builder.append(item);
            firstItem = false;
        }
        return builder.append(postfix == null ? "" : postfix).toString();
    }

    /** Pairs of the elements at the same index, as many as the shorter list holds. */
    public static ArrayList zip(Iterable first, Iterable second) {
        ArrayList pairs = new ArrayList();
        Iterator a = first.iterator();
        Iterator b = second.iterator();
        while (a.hasNext() && b.hasNext()) {
            pairs.add(new Pair2(a.next(), b.next()));
        }
        return pairs;
    }

    /** The first element; throws NoSuchElementException when the list is empty. */
    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /** A map of the Pair2 entries (first -> second) in order; a repeated key keeps its last value. */
    public static Map toMap(Iterable pairs) {
        Map map = new LinkedHashMap();
        for (Object item : pairs) {
            Pair2 pair = (Pair2) item;
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** A new list of the elements in their order. */
    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** The elements in their order, without repeats. */
    public static Set toSet(Iterable items) {
        Set set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** A new list of the elements sorted by comparator (stable). */
    public static List sortedWith(Iterable items, Comparator comparator) {
        List list = new ArrayList();
        if (items instanceof Collection) {
            list.addAll((Collection) items);
        } else {
            for (Object item : items) {
                list.add(item);
            }
        }
        list.sort(comparator);
        return list;
    }
}
