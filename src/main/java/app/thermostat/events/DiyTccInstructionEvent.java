/*
 * Shared analytics event for the DIY TCC instruction step. getInstance creates the single instance
 * on its first call, under the class lock. initTags seeds duration 0 and the NA end state.
 * recordEnd overwrites both with the caller's end state and the whole seconds elapsed since the
 * inherited timestamp, then sends the event with tagEvent.
 */
package app.thermostat.events;

import app.analytics6.EventLabel;
import app.analytics6.TaggedEvent;
import thermostat.event.ThermostatEvent;

//tag keys: duration, end state   Tag: DIY TCC Instruction Event
public final class DiyTccInstructionEvent extends TaggedEvent {

    public static volatile DiyTccInstructionEvent instance = null;

    public static synchronized DiyTccInstructionEvent getInstance() {
        if (instance == null) {
            instance = new DiyTccInstructionEvent();
        }

        return instance;
    }

    @Override
    public EventLabel getEvent() {
        return ThermostatEvent.DIY_TCC_INSTRUCTION;
    }

    @Override
    public void initTags() {
        tags.put(InstructionEventKey.DURATION, String.valueOf(0));
        tags.put(InstructionEventKey.END_STATE, ThermostatModeValue.NA.toString());
    }

    public void recordEnd(String endState) {
        int secondsTaken = (int) ((System.
                currentTimeMillis() - timestamp) / 1000);

        tags.put(InstructionEventKey.END_STATE, endState);
        tags.put(InstructionEventKey.DURATION, String.valueOf(secondsTaken));
        tagEvent();
    }
}
