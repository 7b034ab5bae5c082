/*
 * Exposes each day of a MonthViewBase grid to accessibility as a virtual view whose id is the date
 * number, from 1 to the grid's dayCount. Populating a node turns that id into a cell rectangle,
 * using the grid's header height, width, column count, row height and first-day offset, and writes
 * it into the shared cellRect.
 */
package calendar.grid;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;

import nodeinfo.NodeInfo;
import touchhelper.VirtualViewTouchHelper;

public final class MonthTouchHelper extends VirtualViewTouchHelper
{
    
    /**
     * Reused for every node, so each populate call overwrites the previous bounds.
     */
    public final Rect cellRect = new Rect();

    public final MonthViewBase grid;

    public MonthTouchHelper(MonthViewBase targetRV, View rootView)
    {
        super(rootView);

        grid = targetRV;

        throw null;
    }


    @Override
    public final void getVisibleVirtualViews(ArrayList virtualViewIds)
    {
        // VirtualView unique IDs, just a date number
        for (int dateNum = 1; dateNum <= grid.dayCount; ++dateNum)
        {
            // Ids run from 1 to dayCount inclusive, so a dayCount of 0 adds none.
            virtualViewIds.add(dateNum);
        }
    }

    
    @Override
    public final boolean performAction(int virtualViewId, int action)
    {
        // Only clicks are handled; any other action returns false.
        if (action == AccessibilityNodeInfo.ACTION_CLICK)
        {
            throw null;
        }
        return false;
    }

    @Override
    public final void onVirtualViewSelected(int virtualViewId)
    {
        throw null;
    }

    @Override
    public final void onPopulateNodeForVirtualView(final int virtualViewId, NodeInfo node)
    {
        final int offsetY = grid.getMonthHeaderSize();
        
        // This is integer division, so a width of 1000 over 7 columns gives 142, which leaves 6
        // pixels at the right outside every cell.
        final int cellWidth = (grid.width) / grid.columns;
        final int cellHeight = grid.rowHeight;
        
        final int dayOffset = grid.firstDayOffset;
        
        // cell position of the day, shifted by the offset of the month's first day
        final int index = (dayOffset > 0 ? grid.columns : 0) 
                            - dayOffset + (virtualViewId - 1);
        
        // With 7 columns and an offset of 3, day 1 gives index 7-3+0=4, which is row 0, column 4,
        // and day 5 gives 8, which is row 1, column 1. An offset of 0 puts day 1 at index 0.
        final int rowNum = index / grid.columns;
        final int colNum = index % grid.columns;

        final int cellLeft = colNum * cellWidth;
        final int cellRight = cellLeft + cellWidth;
        final int cellTop = offsetY + rowNum * cellHeight;
        final int cellBottom = cellTop + cellHeight;

        cellRect.set(cellLeft, cellTop, cellRight, cellBottom);
        
        throw null;
    }
}
