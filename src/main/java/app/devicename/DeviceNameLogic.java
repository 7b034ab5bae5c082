/*
 * Step logic for naming a device. It supplies a naming fragment built for the given variant type
 * and a sorted list of name suggestions. The list is loaded from a string-array resource the first
 * time it is requested while empty.
 */
package app.devicename;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.diy.domain.DiyStepLogic;
import com.honeywell.granite.framework.diy.model.DiySection;
import com.honeywell.granite.framework.diy.presentation.fragment.DiyStepFragment;

import app.context.AppContext;
import wld3.DiyWld3DeviceNamingFragment;
import logging.Logger2;
import support.Preconditions;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class DeviceNameLogic extends DiyStepLogic {
    public final String variantType;
    /**
     * Starts as an empty ArrayList. getSuggestions replaces it with a LinkedList of the resource
     * entries and sorts it in place, so callers receive this same mutable list.
     */
    public AbstractList suggestions;
    
    @Override
    public final DiyStepFragment getUIFragment() {
        // A new fragment is created on each call, carrying the variant type passed to the
        // constructor.
        DiyStepFragment fragment = new DiyWld3DeviceNamingFragment(variantType);
        return fragment;
    }
    
    public final List getSuggestions() {
        // Loading happens whenever the list is empty, so a list a caller has emptied is refilled
        // from resources on the next call.
        if (suggestions.isEmpty()) {
            AppContext instance = AppContext.instance;
            String[] arrayString = instance.getContext().getResources().
                    getStringArray(R.array.wld3_device_name_suggestions);
            Preconditions.checkNotNullValue(arrayString, "mSharedInstance.appConte\u2026ons\n                    )");
            Collection collection = (Collection) Logger2.asList(
                    Arrays.copyOf(arrayString, arrayString.length));
            suggestions = new LinkedList(collection);
        }
        List list = suggestions;
        Preconditions.checkNotNullParameter(list, "<this>");
        // The strings are sorted by natural String order, which is case-sensitive. Lists with zero
        // or one entry are already in order, so the sort is skipped.
        if (list.size() > 1) {
            Collections.sort(list);
        }
        return suggestions;
    }
    
    public DeviceNameLogic(DiySection stepModel, String variantType) {
        super(stepModel);
        Preconditions.checkNotNullParameter(variantType, "variantType");
        this.variantType = variantType;
        suggestions = new ArrayList();
    }
}
