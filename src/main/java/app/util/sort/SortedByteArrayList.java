/*
 * Builds a canonical byte form of a name plus a set of byte arrays. serialize sorts the list with
 * MultiComparator kind 0 and then writes the name, the count and each array with a length prefix.
 * equals and hashCode look only at those bytes, so the same name and arrays give equal objects
 * whatever the input order.
 */
package app.util.sort;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public final class SortedByteArrayList {
    public final ArrayList entries;
    public final byte[] data;
    /**
     * Copies each entry with Arrays.copyOf, so later writes to the caller's arrays do not change
     * entries. data is stored as given.
     */
    public SortedByteArrayList(byte[] data, ArrayList list) {
        this.data = data;
        this.entries = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            byte[] entry = (byte[]) it.next();
            this.entries.add(Arrays.copyOf(entry, entry.length));
        }
    }
    public static SortedByteArrayList serialize(String name, ArrayList<byte[]> arrayList) throws IOException {
        // Sorts the caller's list in place, so the argument's order changes too. The sort makes
        // the serialized bytes independent of the input order.
        Collections.sort(arrayList, new MultiComparator(0));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // writeUTF writes a two-byte length and modified UTF-8, and throws UTFDataFormatException
        // if the encoded name exceeds 65535 bytes.
        dataOutputStream.writeUTF(name);
        // After the name comes the count, then each entry's length and raw bytes, with ints
        // big-endian. For example, entries {1} and {2,3} add 4 + (4+1) + (4+2) = 15 bytes.
        dataOutputStream.writeInt(arrayList.size());
        for (byte[] entry : arrayList) {
            dataOutputStream.writeInt(entry.length);
            dataOutputStream.write(entry);
        }
        dataOutputStream.flush();
        return new SortedByteArrayList(byteArrayOutputStream.toByteArray(), arrayList);
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares only data; entries matter only through the bytes they produced.
        return Arrays.equals(this.data, ((SortedByteArrayList) obj).data);
    }
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }
}
