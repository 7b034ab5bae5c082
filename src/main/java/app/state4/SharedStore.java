/*
 * One shared instance whose public items list any caller can read or replace.
 */
package app.state4;

import java.util.List;

public final class SharedStore {
    public static final SharedStore INSTANCE = new SharedStore();
    public List items;
}
