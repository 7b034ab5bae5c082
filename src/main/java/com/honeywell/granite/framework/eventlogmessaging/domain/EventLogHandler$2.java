/*
 * TypeToken capturing List<EventMessage> so Gson can deserialize generic lists.
 */
package com.honeywell.granite.framework.eventlogmessaging.domain;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EventLogHandler$2 extends TypeToken<List<EventMessage>> {}
