/*
 * A serializable schedule entry. It holds a name, a ToggleState kind and a LyricTime label parsed
 * from a string. The linked time is filled in by ItemList.linkOrigins. Only the four-argument
 * constructor sets special to true.
 */
package app.schedule4;

import com.honeywell.granite.framework.utils.LyricTime;

import java.io.Serializable;

import schedule2.ToggleState;

public final class ListItem implements Serializable {
    public String name;
    public final ToggleState kind;
    public boolean special;
    public LyricTime label;
    public LyricTime linked;

    public ListItem(String paramString1, ToggleState onOff, String paramString2, int flag) {
        this.name = paramString1;
        this.kind = onOff;
        this.label = new LyricTime(paramString2);
        this.special = true;
    }

    public ListItem(String paramString1, ToggleState onOff, String paramString2) {
        this.name = paramString1;
        this.kind = onOff;
        this.label = new LyricTime(paramString2);
    }

    /**
     * Two entries are equal when their names match ignoring case, their kinds are the same
     * constant, and their labels are equal. Neither special nor linked is compared.
     */
    public boolean equals(Object paramObject) {
        if ((paramObject instanceof ListItem)) {
            ListItem localEntry = (ListItem) paramObject;
            if ((this.name.equalsIgnoreCase(localEntry.name)) && (this.kind == localEntry.kind) && (this.label.equals(localEntry.label))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
