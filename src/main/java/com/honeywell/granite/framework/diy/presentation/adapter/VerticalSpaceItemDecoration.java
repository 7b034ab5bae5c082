/*
 * Adds a fixed gap below every RecyclerView item by setting only the bottom offset, in pixels as
 * given to the constructor.
 */
package com.honeywell.granite.framework.diy.presentation.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

	private final int mVerticalSpaceHeight;

	public VerticalSpaceItemDecoration(int i) {
		mVerticalSpaceHeight = i;
	}

	@Override
	public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
		rect.bottom = mVerticalSpaceHeight;
	}
}
