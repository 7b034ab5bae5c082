/*
 * Serves one InAppManager through three interfaces: execute forwards any pending send's
 * attributes, extras and payload to the manager's delegate, format renders a Long as decimal text,
 * and test accepts an AmpRule that has a non-empty title and is not deleted.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import pending.PendingSend;

import java.util.Map;

public final class RecyclerViewHolder implements Callback, Filter, TemperatureUnit {
    public final InAppManager owner;

    public RecyclerViewHolder(InAppManager inAppManager) {
        this.owner = inAppManager;
    }

    @Override
    public final void execute() {
        InAppManager owner = this.owner;
        PendingSend pendingSend = owner.pendingSend;
        // With no pending send, nothing is forwarded.
        if (pendingSend != null) {
            owner.delegate.processPending((Map) pendingSend.attributes, (Map) pendingSend.extras, pendingSend.payload);
        }
    }

    @Override
    public final String format(Object object) {
        return Long.toString((Long)object);
    }

    @Override
    public final boolean test(Object object) {
        return !TextUtils.isEmpty((CharSequence)((AmpRule)object).title) && !((AmpRule)object).deleted;
    }
}
