/*
 * Service holder named through ServiceHolder's constructor, with an items list that starts empty.
 */
package caspian.models;

import java.util.ArrayList;

import service.ServiceHolder;

public final class EventList extends ServiceHolder {
    public final ArrayList items;

    public EventList(String serviceName) {
        super(serviceName);
        this.items = new ArrayList();
    }
}
