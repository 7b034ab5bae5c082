/*
 * Callback that receives the OptionItem2 a user picks from a list.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import app.diy.model.OptionItem2;

public interface OnSelectionListener {
	public void onItemSelected(OptionItem2 optionItem2);
}
