/*
 * Builds a full-width dialog that lists test mode campaigns. It has a dark header with a title and
 * a "Menu" label, and a list that shows "No Campaigns" when it is empty. The constructor builds
 * every view and sets the content view before sizing the window. The back key dismisses the host
 * fragment and, through the host's close callback, shows the test mode button again.
 */
package com.localytics.androidx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class TestModeDialog extends Dialog {
    public final campaign.CampaignListFragment host;
    /**
     * Vertical layout holding the header and the campaign container, set as the dialog's content
     * view.
     */
    public LinearLayout root;
    public ListView campaignList;
    public DisplayMetrics metrics;

    public TestModeDialog(campaign.CampaignListFragment host, Activity activity) {
        super(activity, android.R.style.Theme_Dialog);
        this.host = host;

        //Root is the base frame which contains all the rest
        root = new LinearLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        //Lock the height of this screen to the display height
        Window window = this.getWindow();
        // The minimum height is only set when a window exists; the display height in pixels
        // becomes the root's minimum height.
        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            android.graphics.Point size = new Point();
            display.getSize(size);
            int height = size.y;
            root.setMinimumHeight(height);
        }

        //Header
        FrameLayout header = new FrameLayout(getContext());
        // Header height is 48 dp converted to pixels with the host's display metrics, so at
        // density 2.0 it is 96 px.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, this.host.getResources().getDisplayMetrics())));
        header.setBackgroundColor(Color.parseColor("#222222"));
        // Horizontal padding of 16 dp on both sides, for example 32 px at density 2.0.
        int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.host.getResources().getDisplayMetrics());
        header.setPadding(indent, 0, indent, 0);

        root.addView(header);

        TextView title = new TextView(getContext());
        title.setText("Localytics Test Mode");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams titleLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.gravity = Gravity.CENTER_VERTICAL;
        title.setLayoutParams(titleLayout);

        header.addView(title);

        TextView close = new TextView(getContext());
        close.setText("Menu");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams closeLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Right gravity places the label at the opposite end of the header from the left-aligned
        // title.
        closeLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        close.setLayoutParams(closeLayout);
        close.setOnClickListener(new TestModeClickListener(this, 2));

        header.addView(close);

        //Content
        FrameLayout container = new FrameLayout(getContext());
        // Zero height with weight 1 makes the container take all vertical space left below the
        // header.
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        container.setBackgroundColor(Color.WHITE);

        TextView interstice = new TextView(getContext());
        interstice.setText("No Campaigns");
        interstice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        interstice.setGravity(Gravity.CENTER);

        this.campaignList = new ListView(getContext());
        this.campaignList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The list hides itself and shows the "No Campaigns" text whenever its adapter is empty;
        // both sit in the same FrameLayout, so one replaces the other in place.
        this.campaignList.setEmptyView(interstice);
        this.campaignList.setOnItemClickListener(new ItemClickListener(this));

        container.addView(this.campaignList);
        container.addView(interstice);

        root.addView(container);
        // Android requires window features to be requested before setContentView, which is why
        // this comes before the next line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(root);

        //Sizing and background
        metrics = new DisplayMetrics();
        ((WindowManager) this.host.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // No dimming behind the dialog, and a width equal to the full display width in pixels.
        lp.dimAmount = 0.0f;
        lp.width = metrics.widthPixels;

        dialogWindow.setAttributes(lp);
        // Fullscreen flag hides the status bar while the dialog is shown.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The campaign list is dismissed first, then the test mode button is restored in its
            // place.
            TestModeDialog.this.host.dismiss();
            callback.CloseCampaignListCallback closeCallback = (callback.CloseCampaignListCallback) this.host.closeCallback;

            // Bring the test mode button back once the campaign list is gone
            if (closeCallback != null) {
                // Failures while showing the button are logged rather than thrown, so back key
                // handling still reaches the superclass.
                try {
                    ((TestModeButton) closeCallback.testModeButton).show(((TestModeManager) closeCallback.testModeManager).fragmentManager, "marketing_test_mode_button");
                    ((TestModeManager) closeCallback.testModeManager).fragmentManager.executePendingTransactions();
                } catch (Exception e) {
                    ((TestModeManager) closeCallback.testModeManager).logger.log(LogLevel2.ERROR, "[Test Mode] closeCampaignList exception", e);
                }
            }
            // Both branches hand the event to the superclass, so default back behaviour still
            // applies after the extra work.
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
