/*
 * Operations for sending work to a device. Each is addressed by a device id and returns a
 * DhwScheduleHandler, and ApiSelector picks the implementation at call time. The four operations
 * differ in payload: a state dispatcher, an id with a listener, a circular list with a tagged
 * pair, or a batch given as a list item, a list and an event handler.
 */
package app.service;

import app.solratec.StateCallbackDispatcher;
import app.schedule4.ListItem;
import schedule4.ScheduleEventHandler;

import com.google.android.gms.internal.measurement.TaggedPair;
import com.honeywell.granite.framework.utils.CircularList;

import dhw.DhwScheduleHandler;

import java.util.List;

import schedule3.EntryListener;

public interface RemoteApi {
    DhwScheduleHandler sendRequest(String deviceId, StateCallbackDispatcher stateCallbackDispatcher);

    DhwScheduleHandler sendRequestWithId(String deviceId, String id, EntryListener entryListener);

    DhwScheduleHandler sendCommand(String deviceId, CircularList circularList, TaggedPair data);

    DhwScheduleHandler sendBatch(String deviceId, ListItem listItem, List list, ScheduleEventHandler scheduleEventHandler);
}
