/*
 * One click handler with five behaviours; owner, item and extra are cast to different types in
 * each branch. Type 0 keeps a fragment's set of selected device ids in step with a device row's
 * check box, including a select-all row. Type 1 toggles a room tile, updates the room id list and
 * may show a guidance dialog at the follow-me priority level. Types 2 and 3 pass the clicked
 * request or sensor to the adapter's ResultListener. Any other type gathers consent ids per card
 * and sends the partner consent update behind a loading dialog.
 */
package app.alert.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ActivityListAdapter;
import app.adapter2.MultiTypeAdapter;
import app.schedule.DeviceGroup;
import app.tormerex.TormeRexIntegrationFragment;
import app.tormerex.TemperatureChangeListener;
import app.tasks2.PriorityFragment;
import app.tasks2.TaskRunnable;
import app.card.SortableCard;
import app.editor.ActionDispatcher;
import app.priority.PriorityLever;
import app.priority.PriorityLeverSelection;
import app.priority.RoomSetting;
import comfort.TileStyle;
import devicecache.DeviceRequest;
import app.callbacks2.ResultListener;
import device2.SensorInfo;
import app.diy.sensor.MultiTypeListAdapter;
import app.ui.progress.ProgressDialogs;
import app.dratemex.ProDataConsentResponseModel;
import pro.consent.ProInfo;
import cytalia.DataSharingEditFragment;
import renmevex.DismissListener;
import app.api.HomeApiFacade;
import com.honeywell.granite.comfortsolution.presentation.view.PriorityTileView;
import com.honeywell.android.lyric.R;
import support.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Click listener shared by several lists; type selects which behaviour runs.
public final class ItemClickListener implements View.OnClickListener {
   public final int type;
   public final Object owner;
   public final Object item;
   public final Object extra;

   public ItemClickListener(Object owner, Object item, Object extra, int type) {
      this.type = type;
      this.owner = owner;
      this.item = item;
      this.extra = extra;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0: {
         ActivityListAdapter adapter = (ActivityListAdapter)this.owner;
         DeviceGroup group = (DeviceGroup)this.item;
         DeviceViewHolder holder = (DeviceViewHolder)this.extra;
         // The group's flag and all the id updates below use the check box state read here.
         group.selected = holder.deviceSelect.isChecked();
         boolean checked = holder.deviceSelect.isChecked();
         TemperatureChangeListener changeListener = (TemperatureChangeListener)adapter.model;
         // With no model attached, only the group's own flag changes; the id set and the buttons
         // are left alone.
         if (changeListener != null) {
            TormeRexIntegrationFragment fragment = changeListener.fragment;
            HashSet selectedIds = fragment.selectedIds;
            // A select-all row either rebuilds the set from every other entry or empties the set
            // and clears every entry's flag.
            if (group.selectAll) {
               if (checked) {
                  // Clearing first means the rebuilt set holds exactly the ids of the
                  // non-select-all entries, with no stale ids left from earlier picks.
                  selectedIds.clear();
                  for (DeviceGroup entry : (ArrayList<DeviceGroup>)fragment.tormeRexItems) {
                     if (!entry.selectAll) {
                        boolean multiple = entry.grouped;
                        Object cards = entry.content;
                        // A grouped entry's content is a list of cards, while a single entry's
                        // content is one card; a group of three cards adds three ids.
                        if (multiple) {
                           for (SortableCard card : (List<SortableCard>)cards) {
                              selectedIds.add(card.deviceId);
                           }
                        } else {
                           selectedIds.add(((SortableCard)cards).deviceId);
                        }
                        entry.selected = true;
                     }
                  }
               } else {
                  // Unchecking select-all clears the flag of every entry, the select-all entry
                  // included.
                  selectedIds.clear();
                  Iterator iterator = fragment.tormeRexItems.iterator();
                  while(iterator.hasNext()) {
                     ((DeviceGroup)iterator.next()).selected = false;
                  }
               }
            } else {
               // Without a select-all row, the content type decides: one card adds or removes one
               // id, and a list adds or removes all of its ids.
               Object cards = group.content;
               if (checked) {
                  if (cards instanceof SortableCard) {
                     selectedIds.add(((SortableCard)cards).deviceId);
                  } else {
                     for (SortableCard card : (List<SortableCard>)cards) {
                        selectedIds.add(card.deviceId);
                     }
                  }
               } else if (cards instanceof SortableCard) {
                  selectedIds.remove(((SortableCard)cards).deviceId);
               } else {
                  for (SortableCard card : (List<SortableCard>)cards) {
                     selectedIds.remove(card.deviceId);
                  }
               }
            }

            // When fromModify is false, Done is enabled only while at least one id is selected.
            if (!fragment.fromModify) {
               fragment.doneButton.setEnabled(!selectedIds.isEmpty());
            }

            fragment.updateSelectAllLabel();
            fragment.refreshSelectAllEnabled();
            // The list refresh is posted, so it runs after this click has finished rather than
            // inside it.
            fragment.tormeRexList.post(new TaskRunnable(3, fragment));
         }
         return;
      }
      case 1: {
         MultiTypeAdapter adapter = (MultiTypeAdapter)this.owner;
         RoomSetting room = (RoomSetting)this.item;
         PriorityTileView tileView = (PriorityTileView)this.extra;
         // Nothing happens unless the adapter's listener is set.
         if ((ActionDispatcher)adapter.listener != null) {
            // An already checked room keeps its tile state. Only unchecked rooms toggle between
            // SELECTED and DESELECTED, and any other state is left as it is.
            if (!room.checked) {
               TileStyle state = tileView.roomState;
               if (state == TileStyle.SELECTED) {
                  tileView.setRoomState(TileStyle.DESELECTED);
               } else if (state == TileStyle.DESELECTED) {
                  tileView.setRoomState(TileStyle.SELECTED);
               }

               boolean selected = tileView.roomState == TileStyle.SELECTED;
               int roomId = room.roomId;
               // The room id list follows the new tile state. A room id of 7 that becomes SELECTED
               // is added as Integer 7, and removal passes the boxed value, so it removes by
               // value, not by index.
               if (selected) {
                  ((PriorityLeverSelection)adapter.dataSource).roomIds.add(Integer.valueOf(roomId));
               } else {
                  List roomIds = ((PriorityLeverSelection)adapter.dataSource).roomIds;
                  if (roomIds != null) {
                     roomIds.remove(Integer.valueOf(roomId));
                  }
               }

               adapter.notifyDataSetChanged();
            }

            ActionDispatcher dispatcher = (ActionDispatcher)adapter.listener;
            PriorityLeverSelection selection = (PriorityLeverSelection)adapter.dataSource;
            // The row position comes from the view's tag, so the tag must hold an Integer; the
            // room is then read from the fragment's own selection list at that position.
            int position = (Integer)view.getTag();
            PriorityFragment fragment = (PriorityFragment)dispatcher.target;
            RoomSetting clicked = (RoomSetting)fragment.selection.rooms.get(position);
            // Dialogs appear only at the follow-me level. Which one appears depends on the room's
            // visible, highlighted, locked, pinned and checked flags, and at most one is shown per
            // click.
            if (PriorityLever.FOLLOW_ME == fragment.getPriorityLevel()) {
               boolean visible = clicked.visible;
               boolean locked = clicked.locked;
               if (visible) {
                  boolean highlighted = clicked.highlighted;
                  if (!highlighted) {
                     fragment.showMessageDialog(fragment.getString(R.string.active_room_error_dialog_title),
                           fragment.getString(R.string.active_room_error_dialog_subtitle),
                           fragment.getString(R.string.okay));
                  } else if (locked && !clicked.pinned) {
                     fragment.showMessageDialog(fragment.getString(R.string.active_room_motion_disabled_error_title),
                           fragment.getString(R.string.active_room_motion_disabled_error_message),
                           fragment.getString(R.string.okay));
                  } else if (highlighted && !clicked.pinned) {
                     fragment.showMessageDialog(fragment.getString(R.string.active_room_select_dialog_title),
                           fragment.getString(R.string.active_room_select_dialog_subtitle),
                           fragment.getString(R.string.okay));
                  }
               } else if (locked && !clicked.checked) {
                  fragment.showMessageDialog(fragment.getString(R.string.active_room_motion_disabled_error_title),
                        fragment.getString(R.string.active_room_motion_disabled_error_message),
                        fragment.getString(R.string.okay));
               } else if (!clicked.checked) {
                  fragment.showMessageDialog(fragment.getString(R.string.active_room_select_dialog_title),
                        fragment.getString(R.string.active_room_select_dialog_subtitle),
                        fragment.getString(R.string.okay));
               }
            }

            // The room count is refreshed on every click that reaches here. Save is enabled only
            // when isNew is true and hasRoomIds returns true for the selection.
            fragment.updateRoomCount(selection);
            boolean enabled = fragment.isNew && Preconditions.hasRoomIds(selection);
            fragment.saveButton.setEnabled(enabled);
         }
         return;
      }
      case 2: {
         MultiTypeAdapter adapter = (MultiTypeAdapter)this.owner;
         DeviceRequest request = (DeviceRequest)this.item;
         RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)this.extra;
         ResultListener resultListener = (ResultListener)adapter.listener;
         viewHolder.getAdapterPosition();
         resultListener.onResult(request);
         return;
      }
      case 3: {
         MultiTypeListAdapter adapter = (MultiTypeListAdapter)this.owner;
         SensorInfo sensorInfo = (SensorInfo)this.item;
         RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)this.extra;
         ResultListener resultListener = (ResultListener)adapter.listener;
         viewHolder.getAdapterPosition();
         resultListener.onResult(sensorInfo);
         return;
      }
      // Each card's thumbnail key (its consent id) is stored under its subtitle, so duplicate
      // subtitles keep the last value. The pro id is sent as null when proInfo is absent.
      default: {
         DataSharingEditFragment fragment = (DataSharingEditFragment)this.owner;
         HashMap deviceServices = (HashMap)this.item;
         HashMap deviceConsents = (HashMap)this.extra;
         int defaultValue = DataSharingEditFragment.DEFAULT_VALUE;
         for (SortableCard card : fragment.cards) {
            deviceServices.put(card.subtitle, card.thumbnail.key);
         }

         // The loading dialog opens before the update starts, and a DismissListener built for the
         // fragment is passed along with the request.
         String loading = fragment.getString(R.string.loading);
         ProgressDialogs.show(fragment.getContext(), loading, true);
         ProDataConsentResponseModel consentModel = new ProDataConsentResponseModel();
         ProInfo proInfo = fragment.proInfo;
         consentModel.updatePartnerConsents(deviceConsents, deviceServices, proInfo != null ? proInfo.proId : null,
               fragment.partnerId, new DismissListener(1, fragment), new HomeApiFacade());
         return;
      }
      }
   }
}
