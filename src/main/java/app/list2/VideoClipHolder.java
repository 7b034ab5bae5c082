/*
 * View holder for a video clip list entry: a player, event icon, time and type, download and
 * delete icons, and an info layout, all inside one container. It sizes the player from the window
 * size: a 16:9 frame with the info shown in portrait, or the window less margins with the info
 * hidden in landscape. The owning CountryClipAdapter supplies the Activity used for strings,
 * resources and the window manager through its items field, and the logging tag through its tag
 * field.
 */
package app.list2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.Camera.VideoPlayer;

import app.ui.list.CountryClipAdapter;

import logging.Logger2;

// cliplist item holder

public
final   class VideoClipHolder extends RecyclerView.ViewHolder {

    public final VideoPlayer   videoPlayer;

    public final ImageView     eventIcon;
    public final ImageView     downloadIcon;
    public final ImageView     deleteIcon;

    public final TextView eventTime;
    public final TextView eventType;

    public final LinearLayout  container;

    public final RelativeLayout infoLayout;

    /**
     * Owning adapter; its items field is cast to Activity and its tag to String throughout, so
     * both must hold those types or the casts throw.
     */
    public final CountryClipAdapter host;

    public
    VideoClipHolder(final CountryClipAdapter adapter, final View view)
    {
        super(view);

        this.host=adapter;
        this.container = view.findViewById(R.id.cliplist_item_container_linear_layout);
        this.eventIcon = view.findViewById(R.id.videolist_item_event_icon);
        this.eventTime = view.findViewById(R.id.videolist_item_event_occurance_time);
        this.eventType = view.findViewById(R.id.videolist_item_event_type);
        this.downloadIcon = view.findViewById(R.id.videolist_item_download_icon);
        // Content descriptions give the icon-only download and delete buttons spoken labels.
        downloadIcon.setContentDescription(((Activity) adapter.items).getString(R.string.download_video_content_desc));
        this.deleteIcon = view.findViewById(R.id.videolist_item_delete_icon);
        deleteIcon.setContentDescription(((Activity) adapter.items).getString(R.string.delete_video_content_desc));
        this.videoPlayer = view.findViewById(R.id.videoPlayerView);
        this.infoLayout = view.findViewById(R.id.content_information_layout);

        // The initial size follows the orientation at creation time: portrait gets the framed
        // layout, any other orientation the full-screen one.
        if(((Activity) adapter.items).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
        } else {
            setFullScreen(true);
        }
    }

    /**
     * Resizes the container and player from the current window size; it can be called again on
     * rotation to switch layouts.
     */
    public void setFullScreen(final boolean isFullScreen) {

        Logger2.debug((String) host.tag, "toggleFullScreen : " + isFullScreen);

        int width, height;

        // API 30 and later read the current window bounds; older releases fall back to the default
        // display's metrics, which the newer API replaces.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            final WindowMetrics metrics = ((Activity) host.items).getWindowManager().getCurrentWindowMetrics();

            width= metrics.getBounds().width();
            height  = metrics.getBounds().height();
        }
        else
        {
            final DisplayMetrics metrics = new DisplayMetrics();

            ((Activity) host.items).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            width= metrics.widthPixels;
            height  = metrics.heightPixels;
        }

        final int offset;

        // Example: a 2400 x 1080 window with width margin 100 and height margin 60 gives a 2300 x
        // 1020 container and player, with no padding and the info layout hidden.
        if(isFullScreen)  // landscape
        {
            width-= (int)((Activity) this.host.items).getResources().getDimension(com.honeywell.android.lyric.R.dimen.camera_portrait_width_margin);
            offset= (int)((Activity) this.host.items).getResources().getDimension(com.honeywell.android.lyric.R.dimen.camera_portrait_height_margin);

            height -= offset;

            infoLayout.setVisibility(View.GONE);

            container.setPadding(0, 0, 0, 0);

            container.getLayoutParams().height = height;
            container.getLayoutParams().width = width;
        }
        else   // portrait
        {
            // Integer maths truncates: a width of 1080 gives 1080 * 9 / 16 = 607 pixels of height.
            height = width * 9 / 16;  // 16:9 aspect ratio

            infoLayout.setVisibility(View.VISIBLE);

            offset = (int) ((Activity) host.items).getResources().getDimension(com.honeywell.android.lyric.R.dimen.camera_diy_fragment_top_margin);

            // The top margin dimension pads the container above and twice that below the player.
            container.setPadding(0, offset, 0, offset *2);

            container.getLayoutParams().width = width;
            // Height wraps content so the container grows to fit the player and the visible info
            // layout under it.
            container.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // The player takes the computed size in both orientations: the framed size in portrait,
        // the reduced window size in landscape.
        videoPlayer.getLayoutParams().width = width;
        videoPlayer.getLayoutParams().height= height;

        videoPlayer.invalidate();
        container.invalidate();
    }

    /**
     * Returns the share of the container's height that is on screen, from 0 to 100, truncated.
     * Example: 250 of 400 pixels visible gives 62. The container needs a height above zero, so
     * this only works once it has been laid out.
     */
    public int getVisiblePercent() {
        final Rect r = new Rect();
        container.getGlobalVisibleRect(r);

        final int result = (r.height()*100)/container.getHeight();
        Logger2.debug((String) host.tag, "position: " + getAdapterPosition() + "  visible percent: " + result);

        return result;
    }
}
