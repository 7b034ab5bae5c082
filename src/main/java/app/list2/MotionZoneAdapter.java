/*
 * Backs a motion-detection settings list with two row kinds drawn from a list of CameraBitmapItem:
 * switch rows (view type 1) and a zone-editing sensitivity row (view type 5). Zones are kept in
 * the zones map in preview coordinates. buildZoneConfig scales them to the frameWidth by
 * frameHeight stream size and writes them as drafts into settings.eventHandler. selectedZone is
 * shared state that the bind step, updateZoneLabels, updateZoneDescription and setZoneViewsEnabled
 * all read to decide which label is bold and which controls are live. handleZoneSelection uses
 * overlapping, closeOnSelect and the visible zone count to choose between an overlap error,
 * leaving the screen, a confirmation dialog or a save.
 */
package app.list2;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import com.honeywell.granite.videosolution.presentation.activity.SettingGuideActivity;

import app.adapter2.SettingsToggleListener;
import app.callback.SelectionCallback;
import app.camera.overlay.DialogButton;
import app.camera.overlay.MessageDialogFragment;
import app.camera.settings2.CameraBitmapItem;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.CameraStatus;
import app.camera.settings2.MotionZone;
import app.camera.settings2.SensitivityDraft;
import app.camera.settings3.MotionDetectionFragment;
import app.camera.settings3.ZoneDialogListener;
import app.features.FeatureFlags;
import app.deviceflow.LogUtils;
import app.lyric.callback.ActionListener;
import dialog.DialogParams;
import logging.Logger2;
import app.model.DeviceType2;
import app.util.DiscoveredDeviceDetails;
import app.util.GeofenceRequestFactory;
import app.widget.CheckedChangeDispatcher;
import clip.ClipCollection;
import support.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are held in a raw List, and every element is cast to CameraBitmapItem when it is read.
 */
public final class MotionZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Must be non-null for buildZoneConfig and isMotionEnabled, which read eventHandler from it.
    * onBindViewHolder is the only method that checks it for null.
    */
   public ClipCollection settings;
   public final String tag = MotionZoneAdapter.class.getSimpleName();
   public List items = new ArrayList();
   /**
    * Target stream size in pixels. buildZoneConfig divides these by viewWidth and viewHeight to
    * get its scale factors and clamps zone edges to them.
    */
   public int frameWidth = 1280;
   public int frameHeight = 720;
   /**
    * Iteration order of this map is the order in which drafts are written in buildZoneConfig.
    */
   public final LinkedHashMap zones = new LinkedHashMap();
   /**
    * Zero-based index of the zone being edited. It matches the label indices 0 to 3 in
    * updateZoneLabels and in the ZoneClickListener instances, and updateZoneDescription shows it
    * as index plus one.
    */
   public int selectedZone = 0;
   /**
    * Must be non-zero before buildZoneConfig, because they are divisors there. Float division
    * by zero gives Infinity, not an exception.
    */
   public int viewWidth;
   public int viewHeight;
   /**
    * Subtracted from all four edges of a zone before scaling, which moves the rectangle up and
    * left by this many preview pixels without changing its size.
    */
   public int viewPadding;
   /**
    * Checked first in handleZoneSelection. While this is true, saving shows only the overlap error.
    */
   public boolean overlapping = false;
   /**
    * When false, and overlapping is not set, handleZoneSelection leaves the screen instead of
    * confirming or saving zones.
    */
   public boolean closeOnSelect = false;
   /**
    * Overwritten on each handleZoneSelection call, and every use casts it to
    * MotionDetectionFragment.
    */
   public ActionListener listener;
   public final CaptureListener captureListener;
   public final Context context;
   public final float density;
   /**
    * A single instance is attached to every switch row in onBindViewHolder.
    */
   public final CheckedChangeDispatcher switchListener = new CheckedChangeDispatcher(9, this);
   /**
    * Gates both the zone write in buildZoneConfig and whether the sensitivity row's controls are
    * enabled when it is bound.
    */
   public boolean zonesEnabled;
   public boolean bindingInProgress;

   /**
    * A null items argument keeps the empty default list, so getItemCount returns 0. The activity
    * is kept as the context for strings and inflation.
    */
   public MotionZoneAdapter(List items, ClipCollection settings, float scale, CaptureListener captureListener, FragmentActivity activity) {
      this.settings = settings;
      this.context = activity;
      this.density = scale;
      if (items != null) {
         this.items = items;
      }

      this.captureListener = captureListener;
   }

   // Sensitivity controls stay active for the first zone or when enabled explicitly.
   public static void setZoneViewsEnabled(MotionZoneAdapter adapter, SensitivityHolder holder, boolean enabled) {
      if (!enabled) {
         if (adapter.selectedZone != 0) {
            holder.sensitivityLayout.setEnabled(false);
            holder.sensitivityHeader.setEnabled(false);
            holder.sensitivityLayout.setClickable(false);
            holder.sensitivityGroup.setIsEnabled(false);
            return;
         }
      }

      holder.sensitivityLayout.setEnabled(true);
      holder.sensitivityHeader.setEnabled(true);
      holder.sensitivityLayout.setClickable(true);
      holder.sensitivityGroup.setIsEnabled(true);
   }

   // Converts the zones from preview coordinates to stream resolution and stores them in the settings.
   public final CameraSettings buildZoneConfig() {
      // Zones are written only when the map exists, zonesEnabled is set and motion is on. In every
      // other case the settings object is returned unchanged.
      if (this.zones != null) {
         LinkedHashMap zoneMap = this.zones;
         if (this.zonesEnabled) {
            if (this.isMotionEnabled()) {
               CameraSettings cameraSettings = this.settings.eventHandler;
               int featureMode = FeatureFlags.flag;
               float frameWidth = (float)this.frameWidth;
               float frameHeight = (float)this.frameHeight;
               int viewWidth = this.viewWidth;
               int viewHeight = this.viewHeight;
               float padding = (float)this.viewPadding;
               ArrayList drafts = new ArrayList();
               Iterator iterator = zoneMap.entrySet().iterator();
               // Example: a 1280x720 frame shown in a 640x360 view gives widthRatio 2.0 and
               // heightRatio 2.0.
               float widthRatio = frameWidth / (float)viewWidth;
               float heightRatio = frameHeight / (float)viewHeight;
               Logger2.debug("c", " write width ratio:" + widthRatio + "write height Ratio:" + heightRatio);

               while(iterator.hasNext()) {
                  // One draft is added per zone, hidden or not, so the drafts list has as many
                  // entries as the map and keeps its order.
                  MotionZone zone = (MotionZone)((Map.Entry)iterator.next()).getValue();
                  SensitivityDraft draft;
                  if (zone.visible) {
                     draft = new SensitivityDraft();
                     draft.sensitivity = zone.zoneSensitivity;
                     draft.startTime = null;
                     RectF region = zone.region;
                     StringBuilder message = new StringBuilder(" write zone initial :");
                     message.append(region);
                     Logger2.debug("c", message.toString());
                     // These writes go into the zone's own RectF, the same object the map holds,
                     // so after this call the zone stores stream coordinates rather than preview
                     // ones.
                     region.top -= padding;
                     region.left -= padding;
                     region.right -= padding;
                     region.bottom -= padding;
                     message = new StringBuilder(" write zone after padding :");
                     message.append(region);
                     Logger2.debug("c", message.toString());
                     // With padding 10 and ratio 2.0, a preview left edge of 110 becomes 100 after
                     // padding and then 200 after scaling.
                     float left = (region.left - 0.0F) * widthRatio;
                     region.left = left;
                     float right = (region.right - 0.0F) * widthRatio;
                     region.right = right;
                     float top = (region.top - 0.0F) * heightRatio;
                     region.top = top;
                     float bottom = (region.bottom - 0.0F) * heightRatio;
                     region.bottom = bottom;
                     // Clamping tests the scaled values. A top of 5 with padding 10 becomes -5,
                     // then -10 at ratio 2.0, and is set to 0. Left and top are clamped only from
                     // below, and right and bottom only from above.
                     if (top < 0.0F) {
                        region.top = 0.0F;
                     }

                     if (left < 0.0F) {
                        region.left = 0.0F;
                     }

                     if (right > frameWidth) {
                        region.right = frameWidth;
                     }

                     if (bottom > frameHeight) {
                        region.bottom = frameHeight;
                     }

                     message = new StringBuilder(" write zone after ratio :");
                     message.append(region);
                     Logger2.debug("c", message.toString());
                     // Each draft field takes a rounded integer as a string: id gets the height,
                     // description the width, endTime the left edge and color the top. For left
                     // 200, top 0, right 600 and bottom 400, this gives id 400, description 400,
                     // endTime 200 and color 0.
                     draft.id = Integer.toString(Math.round(region.bottom - region.top));
                     draft.description = Integer.toString(Math.round(region.right - region.left));
                     draft.endTime = Integer.toString(Math.round(region.left));
                     draft.color = Integer.toString(Math.round(region.top));
                     message = new StringBuilder(" write zone after round :");
                     message.append(region);
                     Logger2.debug("c", message.toString());
                  } else {
                     // Hidden zones get an empty area placed outside the frame.
                     draft = new SensitivityDraft();
                     // A hidden zone still keeps its own sensitivity value.
                     draft.sensitivity = zone.zoneSensitivity;
                     draft.startTime = null;
                     draft.id = "0";
                     draft.description = "0";
                     draft.endTime = "10000";
                     draft.color = "10000";
                  }

                  drafts.add(draft);
               }

               // Replaces the whole zones list on the shared settings object, and that same object
               // is returned.
               cameraSettings.zones = drafts;
               return this.settings.eventHandler;
            }
         }
      }

      return this.settings.eventHandler;
   }

   /**
    * Returns true only when nightVisionStatus on the settings' eventHandler equals
    * CameraStatus.ON. The bind step also uses it to decide whether a row that has a bitmap gets an
    * active zone view.
    */
   public final boolean isMotionEnabled() {
      return CameraStatus.ON == this.settings.eventHandler.nightVisionStatus;
   }

   /**
    * Bolds only the label at selectedZone, and only when selected is true. With selectedZone 2 and
    * selected true, labels[2] is bold and labels 0, 1 and 3 are normal. With selected false, no
    * label is bold. A null holder skips all the work even though the labels are passed in
    * separately.
    */
   public final void updateZoneLabels(SensitivityHolder holder, boolean selected, LyricTextView... labels) {
      if (holder == null) {
         return;
      }

      int index = 0;

      while(true) {
         if (index >= labels.length) {
            return;
         }

         if (this.selectedZone == index && selected) {
            // Style 1 is Typeface.BOLD, and the other branch passes 0, which is Typeface.NORMAL.
            labels[index].setTypeface((Typeface)null, 1);
            String selectedDescription;
            // When Preconditions.isAccessibilityEnabled returns true, the label's own text becomes
            // its description. Otherwise a fixed selected or unselected string is used.
            if (Preconditions.isAccessibilityEnabled(this.context)) {
               selectedDescription = labels[index].getText().toString();
            } else {
               selectedDescription = this.context.getString(R.string.camera_motion_detection_zone_selected);
            }

            labels[index].setContentDescription(selectedDescription);
         } else {
            labels[index].setTypeface((Typeface)null, 0);
            String unselectedDescription;
            if (Preconditions.isAccessibilityEnabled(this.context)) {
               unselectedDescription = labels[index].getText().toString();
            } else {
               unselectedDescription = this.context.getString(R.string.camera_motion_detection_zone_unselected);
            }

            labels[index].setContentDescription(unselectedDescription);
         }

         ++index;
      }
   }

   /**
    * Builds a name from the one-based zone number, so selectedZone 0 gives Zone1. The zone view is
    * described as the selected string, an underscore and that name. The checkbox is described as
    * the name followed directly by checked or unchecked, for example Zone1checked.
    */
   public final void updateZoneDescription(SensitivityHolder holder) {
      StringBuilder builder = new StringBuilder();
      builder.append("Zone");
      builder.append(this.selectedZone + 1);
      String zoneName = builder.toString();
      String logMessage = LogUtils.concatTwo("ZoneId", zoneName);
      Logger2.debug(this.tag, logMessage);
      builder = new StringBuilder();
      builder.append(this.context.getString(R.string.camera_motion_detection_zone_selected));
      builder.append("_");
      builder.append(zoneName);
      holder.sensitivityView.setContentDescription(builder.toString());
      builder = new StringBuilder();
      builder.append(zoneName);
      String checkedState;
      if (holder.enableCheckBox.isChecked()) {
         checkedState = "checked";
      } else {
         checkedState = "unchecked";
      }

      builder.append(checkedState);
      holder.enableCheckBox.setContentDescription(builder.toString());
   }

   /**
    * Branches in priority order: an overlap error when overlapping is set, then leaving the screen
    * when closeOnSelect is false, then a confirmation dialog or a save. Every branch needs a
    * non-null listener and does nothing without one. The listener must be a
    * MotionDetectionFragment, or the casts throw ClassCastException.
    */
   public final void handleZoneSelection(ActionListener listener) {
      this.listener = listener;
      if (this.overlapping && this.listener != null) {
         MotionDetectionFragment fragment = (MotionDetectionFragment)listener;
         DialogParams params = new DialogParams();
         params.title = fragment.getString(R.string.camera_dialog_title_error);
         params.message = fragment.getString(R.string.camera_overlap_error_on_select_zone);
         params.buttons = new DialogButton(fragment.getString(R.string.alert_button_ok), (String)null, (String)null);
         MessageDialogFragment dialog = MessageDialogFragment.newInstance(params);
         // The dialog is not cancelable, so it can only be dismissed through its single OK button.
         dialog.setCancelable(false);
         dialog.dialogListener = new ZoneDialogListener(fragment, dialog, 1);
         dialog.show(fragment.getActivity().getSupportFragmentManager(), "OverlapDialog", true);
      } else if (!this.closeOnSelect && this.listener != null) {
         MotionDetectionFragment fragment = (MotionDetectionFragment)listener;
         if (fragment.getActivity() instanceof SettingGuideActivity) {
            ((SettingGuideActivity)fragment.getActivity()).advance();
         } else {
            fragment.close();
         }
      } else {
         LinkedHashMap zoneMap = this.zones;
         // When the map is null or zonesEnabled is false, the fragment's saveIfReady runs directly
         // without any dialog.
         if (zoneMap != null && this.zonesEnabled) {
            if (this.listener != null) {
               Iterator iterator;
               Map.Entry entry;
               int visibleCount;
               if (!zoneMap.isEmpty()) {
                  iterator = zoneMap.entrySet().iterator();
                  visibleCount = 0;

                  while(iterator.hasNext()) {
                     entry = (Map.Entry)iterator.next();
                     if (((MotionZone)entry.getValue()).visible) {
                        ++visibleCount;
                     }
                  }
               } else {
                  visibleCount = 0;
               }

               // Exactly one visible zone gets the yes/no dialog with code 2. Zero visible zones,
               // or two or more, get the confirm/cancel dialog with code 3. For zones whose
               // visibility is true, false, false, false, visibleCount is 1.
               if (visibleCount == 1) {
                  MotionDetectionFragment singleZoneFragment = (MotionDetectionFragment)this.listener;
                  DialogParams singleZoneParams = new DialogParams();
                  singleZoneParams.title = singleZoneFragment.getString(R.string.camera_diy_error_wifi_warning);
                  singleZoneParams.message = singleZoneFragment.getString(R.string.camera_settings_only_zone_one_warning_message);
                  singleZoneParams.buttons = new DialogButton(singleZoneFragment.getString(R.string.dialog_yes_button), singleZoneFragment.getString(R.string.dialog_no_button), (String)null);
                  MessageDialogFragment singleZoneDialog = MessageDialogFragment.newInstance(singleZoneParams);
                  singleZoneDialog.setCancelable(false);
                  singleZoneDialog.dialogListener = new ZoneDialogListener(singleZoneFragment, singleZoneDialog, 2);
                  singleZoneDialog.show(singleZoneFragment.getActivity().getSupportFragmentManager(), "SingleZoneAlert", true);
               } else {
                  MotionDetectionFragment multiZoneFragment = (MotionDetectionFragment)this.listener;
                  DialogParams multiZoneParams = new DialogParams();
                  multiZoneParams.title = multiZoneFragment.getString(R.string.camera_diy_error_wifi_warning);
                  multiZoneParams.message = multiZoneFragment.getString(R.string.camera_settings_zone_warning_message);
                  multiZoneParams.buttons = new DialogButton(multiZoneFragment.getString(R.string.fragment_diy_install_disconnect_mains_power_confirm), multiZoneFragment.getString(R.string.alert_button_cancel), (String)null);
                  MessageDialogFragment multiZoneDialog = MessageDialogFragment.newInstance(multiZoneParams);
                  multiZoneDialog.setCancelable(false);
                  multiZoneDialog.dialogListener = new ZoneDialogListener(multiZoneFragment, multiZoneDialog, 3);
                  multiZoneDialog.show(multiZoneFragment.getActivity().getSupportFragmentManager(), "ShowMultiZoneAlert", true);
               }
            }
         } else if (this.listener != null) {
            ((MotionDetectionFragment)this.listener).saveIfReady();
         }
      }
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Each item must be a CameraBitmapItem whose type is 1 or 5, the only types
      // onCreateViewHolder builds.
      return ((CameraBitmapItem)this.items.get(position)).type;
   }

   /**
    * Binds by holder class, not by view type, so a holder of any other class is left untouched.
    */
   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if (viewHolder instanceof SwitchMultiTextHolder) {
         // A recycled switch still holds switchListener from its last bind, so setChecked below
         // can fire it. bindingInProgress is true for that span.
         this.bindingInProgress = true;
         SwitchMultiTextHolder switchHolder = (SwitchMultiTextHolder)viewHolder;
         switchHolder.subtext.setText(((CameraBitmapItem)this.items.get(viewHolder.getAdapterPosition())).name);
         switchHolder.secondaryText.setText(((CameraBitmapItem)this.items.get(viewHolder.getAdapterPosition())).subtitle);
         boolean checked = ((CameraBitmapItem)this.items.get(viewHolder.getAdapterPosition())).visible;
         switchHolder.toggleSwitch.setChecked(checked);
         // The row's item is stored as the switch's tag, because switchListener is one instance
         // shared by every switch row.
         switchHolder.toggleSwitch.setTag(this.items.get(viewHolder.getAdapterPosition()));
         switchHolder.toggleSwitch.setOnCheckedChangeListener(this.switchListener);
         switchHolder.toggleSwitch.setContentDescription(((CameraBitmapItem)this.items.get(viewHolder.getAdapterPosition())).name);
         // The accessibility text is the name and subtitle run together, followed by the enabled
         // or disabled string chosen by the item's visible flag.
         String description = ((CameraBitmapItem)this.items.get(position)).name + ((CameraBitmapItem)this.items.get(position)).subtitle;
         if (((CameraBitmapItem)this.items.get(position)).visible) {
            description = description + this.context.getString(R.string.accessibility_enabled);
         } else {
            description = description + this.context.getString(R.string.accessibility_disabled);
         }

         switchHolder.parentLayout.setContentDescription(description);
         this.bindingInProgress = false;
      } else if (viewHolder instanceof SensitivityHolder) {
         SensitivityHolder holder = (SensitivityHolder)viewHolder;
         CameraBitmapItem item = (CameraBitmapItem)this.items.get(position);
         // Without a bitmap, the zone view shows a default image and stays disabled whatever the
         // motion status is.
         if (item.bitmap != null) {
            holder.sensitivityView.setSensitivityZoneViewEnable(this.isMotionEnabled());
            holder.sensitivityView.setImageBitmap(item.bitmap);
         } else {
            holder.sensitivityView.setSensitivityZoneViewEnable(false);
            holder.sensitivityView.setImageResource(R.drawable.camera_motiondetection_zone_default_src);
         }

         ClipCollection clips = this.settings;
         if (clips != null) {
            DeviceType2 deviceType = clips.deviceType;
            // For the default device type, the third and fourth zone labels and their dividers are
            // made INVISIBLE, which keeps their layout space. Every other device type allows up to
            // four frames on the zone view.
            if (deviceType != null && deviceType.equals(ClipCollection.DEFAULT_DEVICE_TYPE)) {
               holder.zone3Divider.setVisibility(View.INVISIBLE);
               holder.zone4Divider.setVisibility(View.INVISIBLE);
               holder.zone3Text.setVisibility(View.INVISIBLE);
               holder.zone4Text.setVisibility(View.INVISIBLE);
            } else {
               holder.sensitivityView.setMaxFrames(4);
            }
         }

         // New listener objects are created on every bind and each captures this holder, so a
         // recycled holder gets listeners that point at its current item.
         holder.sensitivityView.setOverlapCallbackListener(new DiscoveredDeviceDetails(this, holder, 14));
         holder.sensitivityGroup.setmSelectedListener(new SelectionCallback(this, 5, holder));
         holder.sensitivityView.setEnableActiveListener(new GeofenceRequestFactory(this, holder, 17));
         // The indices 0 to 3 passed here match the label order that updateZoneLabels receives.
         holder.zone1Text.setOnClickListener(new ZoneClickListener(this, holder, item, 0));
         holder.zone2Text.setOnClickListener(new ZoneClickListener(this, holder, item, 1));
         holder.zone3Text.setOnClickListener(new ZoneClickListener(this, holder, item, 2));
         holder.zone4Text.setOnClickListener(new ZoneClickListener(this, holder, item, 3));
         holder.enableCheckBox.setOnCheckedChangeListener(new SettingsToggleListener(this, holder, 1));
         this.updateZoneLabels(holder, item.enabled, holder.zone1Text, holder.zone2Text, holder.zone3Text, holder.zone4Text);
         // Controls are live only when the item is enabled and zonesEnabled is set. For zone 0,
         // the note is shown in place of the checkbox.
         if (item.enabled && this.zonesEnabled) {
            this.updateZoneDescription(holder);
            if (this.selectedZone == 0) {
               holder.enableCheckBox.setVisibility(View.GONE);
               holder.zone1Note.setVisibility(View.VISIBLE);
            } else {
               holder.enableCheckBox.setVisibility(View.VISIBLE);
               holder.zone1Note.setVisibility(View.GONE);
            }

            holder.motionHintText.setEnabled(true);
            holder.motionDescText.setEnabled(true);
            holder.enableCheckBox.setEnabled(true);
            holder.zone1Note.setEnabled(true);
            holder.zone1Text.setEnabled(true);
            holder.zone2Text.setEnabled(true);
            holder.zone3Text.setEnabled(true);
            holder.zone4Text.setEnabled(true);
            holder.sensitivityLayout.setEnabled(true);
            holder.sensitivityHeader.setEnabled(true);
            holder.sensitivityGroup.setIsEnabled(true);
         } else {
            // In the disabled state, both the checkbox and the zone 1 note are hidden and every
            // control is disabled, including the row's clickability.
            holder.enableCheckBox.setVisibility(View.GONE);
            holder.zone1Note.setVisibility(View.GONE);
            holder.motionHintText.setEnabled(false);
            holder.motionDescText.setEnabled(false);
            holder.enableCheckBox.setEnabled(false);
            holder.zone1Note.setEnabled(false);
            holder.zone1Text.setEnabled(false);
            holder.zone2Text.setEnabled(false);
            holder.zone3Text.setEnabled(false);
            holder.zone4Text.setEnabled(false);
            holder.sensitivityLayout.setEnabled(false);
            holder.sensitivityHeader.setEnabled(false);
            holder.sensitivityGroup.setIsEnabled(false);
            holder.itemView.setClickable(false);
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Context inflaterContext = this.context;
      // Type 1 inflates a switch row and type 5 the zone editor. Any other type returns null.
      if (viewType != 1) {
         if (viewType != 5) {
            return null;
         } else {
            View zoneView = LayoutInflater.from(inflaterContext).inflate(R.layout.camera_settings_item_motion_detection, parent, false);
            return new SensitivityHolder(zoneView);
         }
      } else {
         View switchView = LayoutInflater.from(inflaterContext).inflate(R.layout.list_item_lyric_horizontal_multi_text_with_switch, parent, false);
         return new SwitchMultiTextHolder(switchView);
      }
   }
}
