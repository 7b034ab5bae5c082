/*
 * Backs two different RecyclerView lists with one class, chosen by the constructor used: mode 0
 * shows a sorted list of country Locales, and mode 1 shows recorded video clips in VideoClipHolder
 * rows. Every Adapter override switches on mode, and the untyped fields hold different types per
 * mode, so each cast is valid only in its own branch. In clip mode, binding reads the ClipItem at
 * the row position, looks up the device's ClipCollection in ClipBinder by the device key to get a
 * pending id for the thumbnail request, and wires the download, delete and thumbnail click
 * listeners back to this adapter. Country mode only sets each row's text.
 */
package app.ui.list;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deviceflow.LogUtils;
import app.list2.ClipCallbackHolder;
import app.list2.ClipClickListener;
import app.list2.VideoClipHolder;
import app.liveview.VideoPlayerCallback;
import logging.Logger2;
import app.ui.widget.AdapterHost;
import app.ui.widget.ImageLoader;
import app.util.sort.MultiComparator;

import clip.ClipBinder;
import clip.ClipCollection;
import clip.ClipItem;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;
import com.honeywell.granite.framework.utils.CalendarDate;
import com.honeywell.granite.videosolution.model.ClipType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class CountryClipAdapter extends RecyclerView.Adapter implements AdapterHost {
    /**
     * Set once by the constructor: 0 for countries, 1 for clips. Each switch treats any value
     * other than 0 as the clip list.
     */
    public final int mode;
    // Sort comparator for the country list, class tag for the clip list
    public final Object tag;
    // Shown countries for the country list, hosting activity for the clip list
    public final Object items;
    /**
     * List of ClipItem, set only by the clip constructor, so it stays null in country mode and
     * getClipTimeMillis works only in mode 1. Unlike the other fields it is not final.
     */
    public Object clips;
    /**
     * Key used with ClipBinder to find this device's clip collection. It is an empty string in
     * country mode.
     */
    public String device;
    // All countries for the country list, clip callback holder for the clip list
    public final Object listener;

    /**
     * Both lists are fresh copies of the argument, so later changes to the caller's list do not
     * reach this adapter.
     */
    public CountryClipAdapter(ArrayList arrayList) {
        this.mode = 0;
        this.tag = new MultiComparator(15);
        this.listener = new ArrayList(arrayList);
        this.items = new ArrayList(arrayList);
        this.device = "";
        // Only the shown list is sorted; the full list keeps the argument's order.
        Collections.sort((List) this.items, (Comparator) this.tag);
    }

    /**
     * Stores the caller's references without copying, so the clip list is shared with the caller.
     */
    public CountryClipAdapter(Activity activity, List list, String str, ClipCallbackHolder clipCallbackHolder) {
        this.mode = 1;
        this.tag = CountryClipAdapter.class.getSimpleName();
        this.items = activity;
        this.clips = list;
        this.device = str;
        this.listener = clipCallbackHolder;
    }

    /**
     * Builds a CalendarDate from the clip's day, month and year with hour and minute 0, so every
     * clip from the same day yields the same millisecond value.
     */
    public final long getClipTimeMillis(int i) {
        ClipItem clipItem = (ClipItem) ((List) this.clips).get(i);
        return new CalendarDate(clipItem.metadata.getDayOfMonth(), clipItem.metadata.getMonth(), clipItem.metadata.getYear(), 0, 0).getMillis();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return ((List) this.clips).size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        switch (this.mode) {
            case 0:
                return ((Locale) ((ArrayList) this.items).get(i)).hashCode();
            default:
                return super.getItemId(i);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.mode) {
            // Each country is named in its own locale, so Locale("de", "DE") shows its German
            // country name, not the device language's name.
            case 0:
                ((CountryHolder) viewHolder).countryText.setText(((Locale) ((ArrayList) this.items).get(i)).getDisplayCountry((Locale) ((ArrayList) this.items).get(i)));
                return;
            default:
                VideoClipHolder videoClipHolder = (VideoClipHolder) viewHolder;
                ClipItem clipItem = (ClipItem) ((List) this.clips).get(i);
                final Object obj = this.items;
                // 1 is Configuration.ORIENTATION_PORTRAIT, so the row is put in full-screen layout
                // whenever the activity is not in portrait.
                videoClipHolder.setFullScreen(!(((Activity) obj).getResources().getConfiguration().orientation == 1));
                VideoPlayer videoPlayer = videoClipHolder.videoPlayer;
                videoPlayer.setActivityReference(((Activity) obj));
                videoPlayer.hasLandscapeLayout = true;
                videoPlayer.setItemIndex(i);
                ImageView imageView = videoPlayer.getThumbnailView();
                // Same element as clipItem, read again for the thumbnail step.
                ClipItem clipItem2 = (ClipItem) ((List) this.clips).get(i);
                String str = clipItem2.thumbnailUrl;
                // A thumbnail is requested only when the clip has a non-empty thumbnail URL, its
                // collection exists and a pending id is present.
                if (str != null && str.length() > 0) {
                    try {
                        // The collection is looked up by the device key on every bind, so a
                        // pending id that appears later is picked up when the row is next bound.
                        ClipCollection clipCollection = (ClipCollection) ClipBinder.INSTANCE.getByKey(this.device);
                        if (clipCollection != null && clipCollection.getPendingId() != null) {
                            // The pending id is URL-encoded as UTF-8 and joined to thumbnailUrl as
                            // is. thumbnailUrl therefore has to end in its own query separator.
                            String str2 = clipItem2.thumbnailUrl + "token=" + URLEncoder.encode(clipCollection.getPendingId(), "utf-8");
                            ImageLoader imageLoader = ImageLoader.instance;
                            String i4 = clipItem2.clipId;
                            imageLoader.load(str2, imageView, R.drawable.camera_icon_no_image, false, i4);
                            imageView.setContentDescription(((Activity) obj).getString(R.string.play_video_content_desc));
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger2.error("showThumbnail(): " + e.getMessage(), e);
                    }
                }
                // The holder stored at construction must also implement VideoPlayerCallback, or
                // this cast fails.
                ClipCallbackHolder clipCallbackHolder = (ClipCallbackHolder) this.listener;
                videoPlayer.setOnVideoPlayerCallbackListener((VideoPlayerCallback) clipCallbackHolder);
                // The row position is stored as the icon's tag, and the second ClipClickListener
                // argument tells the listener whether it was built for the download icon or the
                // delete icon.
                videoClipHolder.downloadIcon.setTag(Integer.valueOf(i));
                videoClipHolder.downloadIcon.setOnClickListener(new ClipClickListener(this, 0));
                videoClipHolder.deleteIcon.setTag(Integer.valueOf(i));
                videoClipHolder.deleteIcon.setOnClickListener(new ClipClickListener(this, 1));
                videoPlayer.thumbnailView.setOnClickListener(new androidx.appcompat.widget.ListRowClickListener(this, 6, videoClipHolder));
                CalendarDate calendarDate = clipItem.metadata;
                ClipType clipType2 = clipItem.clipType;
                // Style 3 is DateFormat.SHORT, so only a short time such as "3:45 PM" in the
                // default locale is shown. The date part is not displayed.
                String format = DateFormat.getTimeInstance(3).format(calendarDate.getDate());
                videoClipHolder.eventTime.setText(format);
                videoPlayer.setEventOccurrenceTimeTextView(DateFormat.getTimeInstance(3).format(calendarDate.getDate()));
                // Each recognised clip type sets the same label on both the holder and the player,
                // and sets the same icon on the holder's eventIcon and the player. A type matching
                // none of these branches leaves those views unchanged.
                if (clipType2 == ClipType.MOTION) {
                    TextView textView = videoClipHolder.eventType;
                    Activity activity = (Activity) obj;
                    textView.setText(activity.getResources().getString(R.string.camera_solution_card_recorded_time_motion));
                    videoClipHolder.eventIcon.setImageResource(R.drawable.camera_icon_motion);
                    videoPlayer.setEventTypeTextView(activity.getResources().getString(R.string.camera_solution_card_recorded_time_motion));
                    videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_motion);
                } else if (clipType2 == ClipType.OTHERS) {
                    TextView textView2 = videoClipHolder.eventType;
                    Activity activity2 = (Activity) obj;
                    textView2.setText(activity2.getResources().getString(R.string.camera_solution_card_recorded_time_sound));
                    videoClipHolder.eventIcon.setImageResource(R.drawable.camera_icon_sound);
                    videoPlayer.setEventTypeTextView(activity2.getResources().getString(R.string.camera_solution_card_recorded_time_sound));
                    videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_sound);
                } else if (clipType2 == ClipType.BABY_CRY) {
                    TextView textView3 = videoClipHolder.eventType;
                    Activity activity3 = (Activity) obj;
                    textView3.setText(activity3.getResources().getString(R.string.camera_solution_card_recorded_time_baby));
                    videoClipHolder.eventIcon.setImageResource(R.drawable.camera_icon_babycry);
                    videoPlayer.setEventTypeTextView(activity3.getResources().getString(R.string.camera_solution_card_recorded_time_baby));
                    videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_babycry);
                } else if (clipType2 == ClipType.ALARM) {
                    TextView textView4 = videoClipHolder.eventType;
                    Activity activity4 = (Activity) obj;
                    textView4.setText(activity4.getResources().getString(R.string.camera_solution_card_recorded_time_smoke));
                    videoClipHolder.eventIcon.setImageResource(R.drawable.camera_icon_smoke_alarm);
                    videoPlayer.setEventTypeTextView(activity4.getResources().getString(R.string.camera_solution_card_recorded_time_smoke));
                    videoPlayer.setItemEventIconImageView(R.drawable.camera_icon_smoke_alarm);
                } else if (clipType2 == ClipType.FACE_EVENT) {
                    // Face events get a label but no icon: the holder image is cleared and the
                    // player is given resource id 0.
                    videoClipHolder.eventType.setText(((Activity) obj).getResources().getString(R.string.face_event_activity_log_str));
                    videoPlayer.setEventTypeTextView(((Activity) obj).getResources().getString(R.string.face_event_activity_log_str));
                    videoClipHolder.eventIcon.setImageDrawable(null);
                    videoPlayer.setItemEventIconImageView(0);
                }
                // Pending clips are playable, shown at full opacity and downloadable. Other clips
                // are dimmed to alpha 0.42, and their download is disabled. Their player is also
                // stopped, so a reused holder does not keep playing another clip.
                if (clipItem.pending) {
                    videoPlayer.playButton.setClickable(true);
                    videoClipHolder.itemView.setAlpha(1.0f);
                    videoClipHolder.downloadIcon.setEnabled(true);
                } else {
                    videoPlayer.playButton.setClickable(false);
                    videoClipHolder.itemView.setAlpha(0.42f);
                    videoClipHolder.downloadIcon.setEnabled(false);
                    videoPlayer.stopPlayback();
                }
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                return new CountryHolder(this, LogUtils.inflateLayout(viewGroup, R.layout.list_item_country_selection, viewGroup, false));
            default:
                return new VideoClipHolder(this, LogUtils.inflateLayout(viewGroup, R.layout.camera_cliplist_fragment_item, viewGroup, false));
        }
    }
}
