/*
 * Defines two priority options, each with title, icon and description resource ids, the string
 * that stands for it in the API, and whether it starts out selected. getPriorityLeverFor maps an
 * API string back to its constant.
 */
package app.priority;

import com.honeywell.android.lyric.R;
import logging.Logger2;
import app.logic.ResponseCallback;

import java.io.Serializable;

public enum PriorityLever implements Serializable {
	PICK_ROOMS(
			R.string.priority_pick_rooms,
			R.drawable.ic_pick_rooms,
			R.string.priority_pick_rooms_desc,
			"PickARoom",
			true),

	FOLLOW_ME(
			R.string.priority_follow_me,
			R.drawable.ic_follow_me,
			R.string.priority_follow_me_desc,
			"FollowMe",
			false);

	private static final long serialVersionUID = 9211368681751036249L;

	private final int mIcon;
	private final int mTitle;
	private int mDescription;

	private final String mApiValue;
	private final boolean mDefaultSelection;

    private PriorityLever(int title, int icon, int description, String apiValue, boolean defaultSelection) {
		mTitle = title;
		mIcon = icon;
		mDescription = description;
		mApiValue = apiValue;
		mDefaultSelection = defaultSelection;
	}

    /**
     * Scans values() for an exact, case-sensitive match on the API string. A null or unknown value
     * matches nothing, is logged under ResponseCallback's class name and gives null, so callers
     * must handle null.
     */
    public static PriorityLever getPriorityLeverFor(String apiValue) {
		for(final PriorityLever type : values()) {
			if (type.getApiValue().equals(apiValue)) {
				return type;
			}
		}

		Logger2.log(ResponseCallback.class.getCanonicalName(), "Unsupported priorityRooms type");

		return null;
	}

	public String getApiValue() {
		return mApiValue;
	}

	public int getDescription() {
		return mDescription;
	}

	public int getIcon() {
		return mIcon;
	}

	public int getTitle() {
		return mTitle;
	}

	/**
	 * Returns the fixed default given at construction, true only for PICK_ROOMS; no later choice
	 * changes it.
	 */
	public boolean isSelected() {
		return mDefaultSelection;
	}
}
