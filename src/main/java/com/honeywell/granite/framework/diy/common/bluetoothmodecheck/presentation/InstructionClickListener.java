/*
 * Callback passed with the instruction list to report a tapped instruction.
 */
package com.honeywell.granite.framework.diy.common.bluetoothmodecheck.presentation;

public interface InstructionClickListener {
    void onInstructionClicked();
}
