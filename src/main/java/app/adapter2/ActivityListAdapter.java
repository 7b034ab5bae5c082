/*
 * RecyclerView adapter serving two list kinds, chosen once by the constructor: an activity-log
 * timeline (mode 0) and a device selection list (mode 1). Both modes share the public items list
 * and the loosely typed model field. In mode 0 that field holds the device's clip collection; in
 * mode 1 it holds the change listener. In mode 0, getItemViewType marks null entries as loading
 * rows, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills log rows with
 * text, section headers, clip thumbnails and coloured timeline connectors. In mode 1 every row is
 * a DeviceViewHolder showing a device, or an expandable group, with an optional select checkbox.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.ui.ItemClickListener;
import app.alert.ui.DeviceViewHolder;
import app.card.SortableCard;
import app.deviceflow.LogUtils;
import app.devicestate2.ProfileCopy;
import app.devicestate2.ScheduleInfo;
import app.devicestate2.StateHolder;
import app.tormerex.TemperatureChangeListener;
import app.schedule.DeviceGroup;
import app.ui.widget.ImageLoader;
import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;
import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.reflect.types.AlertDialogData;
import logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityListAdapter extends RecyclerView.Adapter {

	/**
	 * Row data for both modes: ScheduleInfo entries in mode 0, where a null entry is a loading
	 * row, and DeviceGroup entries in mode 1. The mode 0 constructor leaves it empty for callers
	 * to fill.
	 */
	public final ArrayList items;

	/**
	 * Holds a ClipCollection in mode 0, read when binding thumbnails, and the
	 * TemperatureChangeListener passed to the mode 1 constructor; it stays null in mode 0 when no
	 * log was given.
	 */
	public Object model;

	/**
	 * In mode 0 it lets enabled rows take the alarm background; in mode 1 it shows each row's
	 * select checkbox.
	 */
	public boolean selectionEnabled;

	/**
	 * In mode 0 it hides the section header on row 0; in mode 1 it instead enables the device
	 * description line.
	 */
	public boolean hideFirstHeader;

	public final Context context;

	// 0: activity log rows, 1: device selection rows
	public final int mode;

	/**
	 * Mode 0 constructor: starts with no rows, the first header shown and selection on. It binds
	 * model to the clip collection registered in ClipBinder under the log's device id. A null log
	 * leaves model null, so active rows then only log a message.
	 */
	public ActivityListAdapter(Context ctx, ProfileCopy selectedActivityLog) {
		super();
		mode = 0;
		hideFirstHeader = false;
		selectionEnabled = true;
		context = ctx;
		items = new ArrayList();
		if (selectedActivityLog != null) {
			model = (ClipCollection) ClipBinder.INSTANCE.getByKey(selectedActivityLog.deviceId);
		}
	}

	/**
	 * Mode 1 constructor: copies the given device holders into items and keeps the listener in
	 * model; both flags come straight from the caller.
	 */
	public ActivityListAdapter(Context ctx, boolean isEditModeEnabled, boolean isHideFirstHeader, List pDeviceHolders, TemperatureChangeListener callback) {
		super();
		mode = 1;
		context = ctx;
		items = new ArrayList();
		items.addAll(pDeviceHolders);
		model = callback;
		selectionEnabled = isEditModeEnabled;
		hideFirstHeader = isHideFirstHeader;
	}

	/**
	 * True when the row starts a new location group: row 0 always, and any later row whose
	 * location differs from the previous row's. For locations Home, Home, Office, headers show on
	 * rows 0 and 2. Entries at both positions must be ScheduleInfo.
	 */
	public final boolean shouldShowHeader(int position) {
		if (position > 0) {
			ScheduleInfo info = (ScheduleInfo) items.get(position);
			ScheduleInfo previousInfo = (ScheduleInfo) items.get(position - 1);
			return !info.location.equals(previousInfo.location);
		}
		return true;
	}

	@Override
	public final int getItemCount() {
		int mode = this.mode;
		ArrayList items = this.items;
		switch (mode) {
			case 0:
				return items.size();
			default:
				return items.size();
		}
	}

	/**
	 * Mode 0 returns 12 for null entries (loading rows) and 11 for log entries. Mode 1 keeps the
	 * default type, which onCreateViewHolder ignores in that mode.
	 */
	@Override
	public final int getItemViewType(int position) {
		int mode = this.mode;
		ArrayList items = this.items;
		switch (mode) {
			case 0:
				Object obj = items.get(position);
				if (obj == null) {
					return 12;
				} else {
					return 11;
				}
			default:
				return super.getItemViewType(position);
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int mode = this.mode;
		ArrayList items = this.items;
		Context ctx = this.context;
		switch (mode) {
			case 0:
				// Anything other than a log row is treated as a loading row here; its spinner is
				// set indeterminate and nothing else is bound.
				if (!(holder instanceof ActivityLogViewHolder)) {
					if (holder instanceof LoadingViewHolder) {
						((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
					}
					return;
				} else {
					String thumbnailUrl;
					ActivityLogViewHolder logHolder = (ActivityLogViewHolder) holder;
					ScheduleInfo item = (ScheduleInfo) items.get(position);
					logHolder.headingText.setText(item.name);
					logHolder.eventTimeText.setText(item.owner);
					// An empty or null description hides both the subheading and the type icon;
					// otherwise repeatCount is used as the icon's drawable resource id.
					if (item.description == null || item.description.isEmpty()) {
						logHolder.subHeadingText.setVisibility(View.GONE);
						logHolder.typeImage.setVisibility(View.GONE);
					} else {
						logHolder.subHeadingText.setVisibility(View.VISIBLE);
						logHolder.typeImage.setVisibility(View.VISIBLE);
						logHolder.subHeadingText.setText(item.description);
						logHolder.typeImage.setImageResource(item.repeatCount);
					}
					boolean showHeader = shouldShowHeader(position);
					TextView eventHeader = logHolder.eventHeader;
					// Row 0 still gets its header text set before hideFirstHeader hides it.
					if (showHeader) {
						eventHeader.setVisibility(View.VISIBLE);
						eventHeader.setText(item.location);
						if (position == 0 && hideFirstHeader) {
							eventHeader.setVisibility(View.GONE);
						}
					} else {
						eventHeader.setVisibility(View.GONE);
					}
					// The action view is hidden on every bind so a recycled row never keeps it;
					// only a matched clip shows it again.
					logHolder.actionView.setVisibility(View.GONE);
					// Thumbnail state comes from the item: active rows look up a clip, pending
					// rows show an uploading placeholder, and all other rows hide the thumbnail
					// area.
					if (item.active) {
						logHolder.thumbnailContainer.setVisibility(View.VISIBLE);
						logHolder.thumbnailImage.setVisibility(View.VISIBLE);
						ClipCollection clipCollection = (ClipCollection) model;
						// A clip is matched when the model's cameraClips contains the item's tag.
						if (clipCollection != null && clipCollection.cameraClips != null && clipCollection.cameraClips.isExists(item.tag)) {
							logHolder.thumbnailDescription.setVisibility(View.GONE);
							logHolder.actionView.setVisibility(View.VISIBLE);
							ClipItem cameraClip = (ClipItem) clipCollection.cameraClips.get(item.tag);
							String url = cameraClip.thumbnailUrl;
							if (url != null && url.length() > 0) {
								try {
									// The token comes from the collection currently registered in
									// ClipBinder for the same device, not from model, and the
									// image loads only when that collection has a pending id. For
									// a url ending in a question mark and a pending id of a b, the
									// result ends in ?token=a+b, because URLEncoder turns the
									// space into a plus.
									if (ClipBinder.INSTANCE.getByKey(clipCollection.deviceId) != null && ((ClipCollection) ClipBinder.INSTANCE.getByKey(clipCollection.deviceId)).getPendingId() != null) {
										StringBuilder sb = new StringBuilder();
										sb.append(url);
										sb.append("token=");
										sb.append(URLEncoder.encode(((ClipCollection) ClipBinder.INSTANCE.getByKey(clipCollection.deviceId)).getPendingId(), "utf-8"));
										thumbnailUrl = sb.toString();
										logHolder.thumbnailDescription.setVisibility(View.VISIBLE);
										logHolder.thumbnailDescription.setText(R.string.loading);
										// The loading text is shown first; ImageLoader then gets a
										// placeholder drawable, the item tag and an
										// AlertDialogData wrapping this adapter and both thumbnail
										// views.
										ImageLoader.instance.loadFromMemory(thumbnailUrl, logHolder.thumbnailImage, R.drawable.camera_icon_no_image, item.tag, new AlertDialogData(this, logHolder.thumbnailDescription, logHolder.thumbnailImage, 6, 0));
									}
								} catch (UnsupportedEncodingException e) {
									// URLEncoder.encode with a charset name declares this checked
									// exception; here the loading text is hidden and the error is
									// logged.
									logHolder.thumbnailDescription.setVisibility(View.GONE);
									Logger2.logException("showThumbnailUrl(): " + e.getMessage(), e);
								}
							}
							// The tag and click listener are set even when no image was requested,
							// so a matched thumbnail stays tappable.
							logHolder.thumbnailImage.setTag(cameraClip.clipId);
							logHolder.thumbnailImage.setOnClickListener(new ActionClickListener(this, 1, cameraClip));
						} else if (clipCollection != null && !StateHolder.INSTANCE.primaryItems.contains(item.tag) && !StateHolder.INSTANCE.secondaryItems.contains(item.tag)) {
							logHolder.thumbnailImage.setImageResource(R.drawable.ic_expired_clip);
							logHolder.thumbnailImage.setOnClickListener(null);
							logHolder.thumbnailDescription.setVisibility(View.VISIBLE);
							logHolder.thumbnailDescription.setText(R.string.camera_thumbnail_desc_expired);
							logHolder.thumbnailImage.setContentDescription(ctx.getString(R.string.camera_thumbnail_desc_expired));
							logHolder.actionView.setVisibility(View.GONE);
						} else {
							Logger2.log("Clips not available in Camera Model & in active/pending list.");
						}
					} else if (item.pending) {
						logHolder.thumbnailContainer.setVisibility(View.VISIBLE);
						logHolder.thumbnailImage.setVisibility(View.VISIBLE);
						logHolder.thumbnailImage.setImageResource(R.drawable.ic_activity_log_clip);
						logHolder.thumbnailImage.setOnClickListener(null);
						logHolder.thumbnailDescription.setText(R.string.camera_thumbnail_desc_clip_uploading);
						logHolder.thumbnailImage.setContentDescription(ctx.getString(R.string.camera_thumbnail_desc_clip_uploading));
						logHolder.thumbnailDescription.setVisibility(View.VISIBLE);
					} else {
						logHolder.thumbnailImage.setVisibility(View.GONE);
						logHolder.thumbnailContainer.setVisibility(View.GONE);
					}
					// Timeline connectors: row 0 has no upper line and the last counted row no
					// lower line. INVISIBLE keeps the line's space so indicators stay
					// aligned.
					if (position == 0) {
						logHolder.upperLineView.setVisibility(View.INVISIBLE);
					} else {
						logHolder.upperLineView.setVisibility(View.VISIBLE);
					}
					// Compared with getItemCount(), so when a null loading row is last, the row
					// before it keeps its lower line.
					if (position == getItemCount() - 1) {
						logHolder.lowerLineView.setVisibility(View.INVISIBLE);
					} else {
						logHolder.lowerLineView.setVisibility(View.VISIBLE);
					}
					// Disabled rows get the grey sheet background and the neutral indicator.
					// Enabled rows get the alarm indicator, plus the alarm background when
					// selectionEnabled is set.
					if (!item.enabled) {
						View rootLayout = logHolder.rootLayout;
						rootLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_background));
						logHolder.typeIndicator.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bottom_sheet_activities_indicator_circle));
						logHolder.upperLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_activities_line_color));
						logHolder.lowerLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_activities_line_color));
					} else {
						if (selectionEnabled) {
							View rootLayout = logHolder.rootLayout;
							rootLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_alarm_background));
						}
						logHolder.typeIndicator.setBackground(ContextCompat.getDrawable(ctx, R.drawable.activity_type_alarm_indicator_circle));
						logHolder.upperLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_activities_line_color));
						logHolder.lowerLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_activities_line_color));
						// Connector lines start grey and switch to the alarm colour only toward an
						// enabled neighbour. For rows enabled, enabled, disabled, row 0's lower
						// line and row 1's upper line turn alarm-coloured, while row 1's lower
						// line stays grey.
						if (position - 1 >= 0 && ((ScheduleInfo) items.get(position - 1)).enabled) {
							logHolder.upperLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_alarm_indicator_color));
						}
						// The next row may be a null loading entry, so it is null-checked before
						// enabled is read.
						if (position + 1 < items.size()) {
							ScheduleInfo nextItem = (ScheduleInfo) items.get(position + 1);
							if (nextItem != null && nextItem.enabled) {
								logHolder.lowerLineView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.bottom_sheet_alarm_indicator_color));
							}
						}
					}
					return;
				}
			default:
				DeviceViewHolder deviceHolder = (DeviceViewHolder) holder;
				DeviceGroup group = (DeviceGroup) items.get(position);
				deviceHolder.deviceName.setText(group.name);
				// Grouped rows get a tappable name, the expand icon and one text view per member
				// card, rebuilt on each bind. Calling removeAllViews first keeps a recycled holder
				// from stacking old children.
				if (group.grouped) {
					deviceHolder.deviceName.setOnClickListener(new ActionClickListener(this, 12, deviceHolder));
					deviceHolder.expandIcon.setVisibility(View.VISIBLE);
					deviceHolder.groupDevices.removeAllViews();
					Iterator iterator = ((List) group.content).iterator();
					while (iterator.hasNext()) {
						SortableCard sortableCard = (SortableCard) iterator.next();
						// -2 is WRAP_CONTENT for both width and height; each child gets dp_10
						// margins and dp_5 padding.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
						params.setMargins((int) ctx.getResources().getDimension(R.dimen.dp_10), (int) ctx.getResources().getDimension(R.dimen.dp_10), (int) ctx.getResources().getDimension(R.dimen.dp_10), (int) ctx.getResources().getDimension(R.dimen.dp_10));
						LyricTextView text = new LyricTextView(ctx, null);
						text.setText(sortableCard.name);
						text.setLayoutParams(params);
						text.setPadding((int) ctx.getResources().getDimension(R.dimen.dp_5), (int) ctx.getResources().getDimension(R.dimen.dp_5), (int) ctx.getResources().getDimension(R.dimen.dp_5), (int) ctx.getResources().getDimension(R.dimen.dp_5));
						text.setTextAppearance(ctx, R.style.LyricListItemTitleDesc);
						deviceHolder.groupDevices.addView(text);
					}
					// The expanded state is read from the name view's tag, which must hold a
					// Boolean here; a null tag fails on unboxing.
					if ((Boolean) deviceHolder.deviceName.getTag()) {
						deviceHolder.groupDevices.setVisibility(View.VISIBLE);
					} else {
						deviceHolder.groupDevices.setVisibility(View.GONE);
					}
				} else {
					deviceHolder.expandIcon.setVisibility(View.GONE);
				}
				// The checkbox mirrors group.selected, and its click goes through
				// ItemClickListener with the group, the holder and kind 0.
				if (selectionEnabled) {
					deviceHolder.deviceSelect.setChecked(group.selected);
					deviceHolder.deviceSelect.setVisibility(View.VISIBLE);
					deviceHolder.deviceSelect.setOnClickListener(new ItemClickListener(this, group, deviceHolder, 0));
				} else {
					deviceHolder.deviceSelect.setVisibility(View.GONE);
				}
				// In this mode hideFirstHeader gates the description line, which is shown only
				// when the group has non-empty text.
				if (hideFirstHeader && group.description != null && group.description.length() > 0) {
					deviceHolder.deviceDescription.setVisibility(View.VISIBLE);
					deviceHolder.deviceDescription.setText(group.description);
				} else {
					deviceHolder.deviceDescription.setVisibility(View.GONE);
				}
				return;
		}
	}

	/**
	 * Mode 0 picks the layout from the view type and returns null for a type other than 11 or 12;
	 * mode 1 always inflates the device selection row.
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int mode = this.mode;
		switch (mode) {
			case 0:
				RecyclerView.ViewHolder holder = null;
				if (viewType == 11) {
					holder = new ActivityLogViewHolder(LogUtils.inflateLayout(parent, R.layout.activities_list_row_layout, parent, false));
				} else if (viewType == 12) {
					holder = new LoadingViewHolder(LogUtils.inflateLayout(parent, R.layout.activities_list_loading_layout, parent, false));
				}
				return holder;
			default:
				return new DeviceViewHolder(LogUtils.inflateLayout(parent, R.layout.layout_d6_device_selection_item, parent, false));
		}
	}
}
