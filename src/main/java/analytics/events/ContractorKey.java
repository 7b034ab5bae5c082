/*
 * Tag keys for contractor mode, duration and end state; toString returns lower-case names such as
 * "end state".
 */
package analytics.events;

import app.analytics6.TagKey;

public enum ContractorKey  implements TagKey{
    CONTRACTOR_MODE("contractor mode"),
    DURATION("duration"),
    END_STATE("end state");

    private String name;

    ContractorKey(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
