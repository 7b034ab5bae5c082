/*
 * Callback that receives a SlotInfo once a result is ready.
 */
package com.honeywell.granite.framework.presentation.adapter;

import app.model.SlotInfo;

public interface ResultListener
{
    void onResult(SlotInfo slnfo);
}
