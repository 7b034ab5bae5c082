package com.honeywell.granite.framework.diy.presentation.fragment.airplanemode;

/**
 * Callback for taps on help instruction rows.
 */
public interface InstructionClickListener {
    /**
     * Called when a help instruction is clicked.
     * @param richTextMessage - text of the clicked instruction.
     */
    void onInstructionClicked(String richTextMessage);
}
