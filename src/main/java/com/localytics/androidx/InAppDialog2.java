package com.localytics.androidx;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Dialog that displays the in app messaging web view. */
public final class InAppDialog2 extends Dialog {

  /* Constants */

  public static final int ZERO = 0;

  /* Final Fields */

  public final MarketingDialog config;

  public DisplayMetrics metrics;

  /* Fields */

  public RelativeLayout ampView;

  public RelativeLayout contentLayout;

  public MarketingWebView webView;

  public CloseButton closeButton;

  public int dialogWidth;

  public int dialogHeight;

  public TranslateAnimation slideInAnimation;

  public TranslateAnimation slideOutAnimation;

  public ValueAnimator topShowAnimator;

  public ValueAnimator topHideAnimator;

  public ValueAnimator bottomShowAnimator;

  public ValueAnimator bottomHideAnimator;

  public TranslateAnimation fullShowAnimation;

  public TranslateAnimation fullHideAnimation;

  public float displayWidth;

  public float displayHeight;

  public int statusBarHeight;

  // padding for notch fullscreen messages
  public int stableInset;

  public boolean hasDisplayCutout;

  // Tablet layout: in landscape the padding goes to the bottom instead of the sides
  public boolean useSideInsets;

  public InAppDialog2(MarketingDialog config, Activity activity) {
    super(activity, android.R.style.Theme_Dialog);
    this.config = config;

    try {
      // Read the display size from the campaign, if there is one.
      final MarketingAction campaign = config.campaign;
      if (campaign != null) {
        // Float.parseFloat throws on a missing or non-numeric attribute, and the catch below then
        // skips all remaining setup, including the views.
        displayWidth = Float.parseFloat((String) campaign.attributes.get("display_width"));
        displayHeight = Float.parseFloat((String) campaign.attributes.get("display_height"));
      }

      // Get the default display metrics to compute display size for rotation.
      metrics = new DisplayMetrics();
      final WindowManager manager =
          (WindowManager) config.getActivity().getSystemService(Context.WINDOW_SERVICE);
      //noinspection ConstantConditions
      manager.getDefaultDisplay().getMetrics(metrics);

      // Compute the total top inset of this dialog so that we are sure not to render underneath the
      // status bar.
      final Rect rectangle = new Rect();
      final Window window = config.getActivity().getWindow();
      window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

      final int topInset;
      if (window != null
          && window.getDecorView().getRootWindowInsets() != null) {
        final WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        topInset = windowInsets.getSystemWindowInsetTop();
      } else {
        // Without root window insets, fall back to the status bar height resource
        final Resources resources = config.getActivity().getResources();
        final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the status bar height is then 0.
        topInset = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
      }

      statusBarHeight = topInset;

      // Use the bottom inset for tablets and portrait mode, else the inset of the rotated side
      int insetVal = 0;
      if (window != null
          && window.getDecorView().getRootWindowInsets() != null) {
        final WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (config.isTabletLayout()
            || config.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          // Tablets and portrait take the bottom inset. Landscape phones take the left or right
          // inset chosen by isRotatedLeft. Stable insets stay the same while system bars are
          // hidden.
          insetVal = windowInsets.getStableInsetBottom();
        } else if (config.isRotatedLeft(window)) {
          insetVal = windowInsets.getStableInsetLeft();
        } else {
          // rotated right
          insetVal = windowInsets.getStableInsetRight();
        }
      }

      stableInset = insetVal;

      boolean hasDisplayCutoutValue = false;
      if (window != null) {
        final WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        // Without root insets, or with no cutout reported, the dialog counts as having no cutout.
        if (windowInsets != null && windowInsets.getDisplayCutout() != null) {
          hasDisplayCutoutValue = true;
        }
      }

      hasDisplayCutout = hasDisplayCutoutValue;
      // Tablets move the landscape notch padding to the bottom, as applied in applyLayout.
      useSideInsets = config.isTabletLayout();

      // Use the rotation of the screen to determine the width and height of the dialog.
      if (config.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        //noinspection ConstantConditions
        dialogWidth = metrics.heightPixels + statusBarHeight;
        dialogHeight = metrics.widthPixels;
      } else {
        //noinspection ConstantConditions
        dialogWidth = metrics.widthPixels;
        dialogHeight = metrics.heightPixels + statusBarHeight;
      }

      // Order matters here. applyLayout reads the web view and close button params made by
      // initViews, and initAnimations uses ampView and the dialog sizes set above.
      initViews();
      applyLayout();
      initAnimations();

      // Load the url in the webview.
      if (!TextUtils.isEmpty(config.url)) {
        // TextUtils.isEmpty is also true for null, so no load is tried without a URL.
        webView.loadUrl(config.url);
      }
    } catch (Exception e) {
      // Any exception ends setup at the failing step, so later fields such as webView or the
      // animators can stay null. It is logged and never rethrown.
      config.logger.d(LogLevel2.ERROR, "Exception while setting up InAppDialog", e);
    }
  }

  public final void applyLayout() {
    // format of the window (ratio)
    final float ratio =
        config.meta.widthToHeightRatio > 0 ? config.meta.widthToHeightRatio : config.meta.aspectRatio;

    // Height per unit of width. A widthToHeightRatio of 2 gives 0.5, and when both fields are 0
    // this is Infinity.
    final float aspectRatio = 1f / ratio;

    final Window window = getWindow();
    final WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // Touches outside the dialog window pass through to the windows behind it.
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

    layoutParams.dimAmount = config.meta.alpha;

    // set the width to either the total width of the screen or the display_width value given
    final String position = getDisplayType();

    final float density = metrics.density;
    // 10 dp rounded to whole pixels. Density 2.75 gives 28, and density 1.5 gives 15.
    final int padding = (int) (10.0f * density + 0.5f);

    if ("center".equals(position)) {
      // first render it with default height/width
      final int height = getAvailableSize(true);
      final int width = getAvailableSize(false);
      window.setLayout(width, height);

      final ViewGroup.MarginLayoutParams webViewParams =
          (ViewGroup.MarginLayoutParams) webView.getLayoutParams();

      final int resizedWidth = computeWidth(position);
      final int resizedHeight = computeHeight(position, resizedWidth, aspectRatio);

      webViewParams.width = resizedWidth;
      webViewParams.height = resizedHeight;
      // allow space for the shadow around the dialog
      webViewParams.setMargins(padding, padding, padding, padding);
      // The margins make contentLayout resizedWidth + 2 * padding wide, so this centers it.
      // Example: width 1080, resizedWidth 900 and padding 28 give 540 - 450 - 28 = 62.
      contentLayout.setX(width / 2 - resizedWidth / 2 - padding);
      // This is the same centering on the vertical axis, over the height plus the status bar.
      // Example: height 1920, status bar 63, resizedHeight 1200 and padding 28 give 991 - 600 - 28
      // = 363.
      contentLayout.setY((height + statusBarHeight) / 2 - resizedHeight / 2 - padding);

      webView.setLayoutParams(webViewParams);
      webView.requestLayout();

      // Set the parameters for the dismiss button.
      final RelativeLayout.LayoutParams dismissButtonParams =
          (RelativeLayout.LayoutParams) closeButton.getLayoutParams();

      // This creates the padding to match the spacing around the message in-lieu of a width change.
      // We only need to use the right margin because when aligning to parent RIGHT the -X
      // shifts the button over X into the parents padding. On the left side, we could use a left
      // margin (to offset from the parent's right), but the button would be hidden. Calling
      // LayoutParams.setMargins(int left, int top, int right, int bottom) resets all margins.
      dismissButtonParams.setMargins(0, 0, -padding, 0);
      closeButton.setLayoutParams(dismissButtonParams);
      closeButton.requestLayout();
    } else if ("full".equals(position)) {
      // set the dialog to the full size of the display and let the view scale from there
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT);

      // The padding keeps content clear of the inset measured in the constructor. With
      // useSideInsets, the landscape inset is a bottom inset, so it goes into the bottom padding.
      if (config.meta.notchFullscreen && hasDisplayCutout
          && config.getActivity().getWindow().getDecorView().getRootWindowInsets() != null) {
        if (config.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          // bottom
          window.getDecorView().setPadding(ZERO, ZERO, ZERO, stableInset);
        } else if (config.isRotatedLeft(window)) {
          // left side, or bottom for tablets
          window.getDecorView().setPadding(useSideInsets ? ZERO : stableInset, ZERO, ZERO,
              useSideInsets ? stableInset : ZERO);
        } else {
          // right side, or bottom for tablets
          window.getDecorView().setPadding(ZERO, ZERO, useSideInsets ? ZERO : stableInset,
              useSideInsets ? stableInset : ZERO);
        }
      }

      // Set the parameters for the dismiss button.
      final RelativeLayout.LayoutParams dismissButtonParams =
          (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
      // If there is a notch, set padding for the dismiss button
      if (hasDisplayCutout && config.meta.notchFullscreen) {
        final boolean isButtonLeft = config.meta.dismissButtonLocation == Side.LEFT;

        // In portrait the button gets a top margin plus a side margin on its own side. Rotated
        // left, it gets top and right margins only when it is on the right. Rotated right, it gets
        // top and left margins only when it is on the left.
        if (config.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
          dismissButtonParams.setMargins(isButtonLeft ? padding : 0, padding,
              isButtonLeft ? 0 : padding, ZERO);
        } else if (config.isRotatedLeft(window)) {
          dismissButtonParams.setMargins(ZERO, isButtonLeft ? ZERO : padding,
              isButtonLeft ? ZERO : padding, ZERO);
        } else {
          dismissButtonParams.setMargins(isButtonLeft ? padding : ZERO, isButtonLeft ? padding : ZERO,
              ZERO, ZERO);
        }
      } else {
        // setMargins replaces all four margins, so this clears any set by an earlier call.
        dismissButtonParams.setMargins(ZERO, ZERO, ZERO, ZERO);
      }

      closeButton.setLayoutParams(dismissButtonParams);
      closeButton.requestLayout();
    } else {
      // either top or bottom of the display
      window.getAttributes().gravity =
          "bottom".equals(position) ? Gravity.BOTTOM : Gravity.TOP;

      final int resizedWidth = computeWidth(position);
      final int availableSize = getAvailableSize(true);
      // The height uses the width capped at the available height, but the window keeps
      // resizedWidth. Example in landscape with width 1920, height 1080 and aspectRatio 0.2:
      // height is 1080 * 0.2 = 216 and the window is 1920 x 216.
      final int adjustedWidth = Math.min(resizedWidth, availableSize);

      final int resizedHeight = computeHeight(position, adjustedWidth, aspectRatio);

      window.setLayout(resizedWidth, resizedHeight);
    }

    // This is applied for every position, not just full.
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public final void initAnimations() {
    // Animations for "center" or "full".
    slideInAnimation =
        new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 1,
            TranslateAnimation.RELATIVE_TO_PARENT, 0);
    slideInAnimation.setDuration(500);
    slideOutAnimation =
        new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
    slideOutAnimation.setDuration(500);

    // The offset of the view.
    final int offset = (int) (config.meta.offset * metrics.density);

    // Calculate the dp based on the display type.
    final float percentWidth = computeWidth("top");
    // This is the height of a top banner at the available width. The vertical animators run
    // between minus this height and the offset.
    final float percentHeight =
        computeHeight("top", percentWidth,
            1f / (config.meta.widthToHeightRatio > 0
                ? config.meta.widthToHeightRatio
                : config.meta.aspectRatio));

    final Window window = getWindow();
    final DialogPositionListener topShowListener =
        new DialogPositionListener(true, window, ampView);
    final DialogPositionListener topHideListener =
        new DialogPositionListener(false, window, ampView);
    // Both top animators report to the listener built with true, and both bottom ones to the
    // listener built with false.
    topShowAnimator = ValueAnimator.ofFloat(-percentHeight, offset);
    topShowAnimator.setDuration(500);
    topShowAnimator.addUpdateListener(topShowListener);
    topHideAnimator = ValueAnimator.ofFloat(offset, -percentHeight);
    topHideAnimator.setDuration(500);
    topHideAnimator.addUpdateListener(topShowListener);
    bottomShowAnimator = ValueAnimator.ofFloat(-percentHeight, offset);
    bottomShowAnimator.setDuration(500);
    bottomShowAnimator.addUpdateListener(topHideListener);
    bottomHideAnimator = ValueAnimator.ofFloat(offset, -percentHeight);
    bottomHideAnimator.setDuration(500);
    bottomHideAnimator.addUpdateListener(topHideListener);

    fullShowAnimation =
        new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 1,
            TranslateAnimation.RELATIVE_TO_PARENT, 0);
    fullShowAnimation.setDuration(500);
    fullHideAnimation =
        new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 0,
            TranslateAnimation.RELATIVE_TO_PARENT, 1);
    fullHideAnimation.setDuration(500);

    // One shared listener serves all hide animations and one serves all show animations, whatever
    // the position.
    final DialogAnimationListener hideAnimationListener = new DialogAnimationListener(config, false);
    slideOutAnimation.setAnimationListener(hideAnimationListener);
    topHideAnimator.addListener(hideAnimationListener);
    bottomHideAnimator.addListener(hideAnimationListener);
    fullHideAnimation.setAnimationListener(hideAnimationListener);

    final DialogAnimationListener showAnimationListener = new DialogAnimationListener(config, true);
    slideInAnimation.setAnimationListener(showAnimationListener);
    topShowAnimator.addListener(showAnimationListener);
    bottomShowAnimator.addListener(showAnimationListener);
    fullShowAnimation.setAnimationListener(showAnimationListener);
  }

  public final void startAnimation() {
    try {
      // Alignments other than the four listed start nothing. A null alignment, or animators left
      // null by a failed setup, throw here, and the exception is logged.
      final String position = getDisplayType();

      // Start animation based on alignment
      if (position.equals("center")) {
        ampView.startAnimation(slideInAnimation);
      } else if (position.equals("full")) {
        ampView.startAnimation(fullShowAnimation);
      } else if (position.equals("top")) {
        topShowAnimator.start();
      } else if (position.equals("bottom")) {
        bottomShowAnimator.start();
      }
    } catch (Exception e) {
      config.logger.d(LogLevel2.ERROR, "Exception while starting animation", e);
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!config.meta.dismissButtonHidden) {
        // If the user taps again, we don't want to process multiple tap events.
        if (config.canDismiss.getAndSet(false)) {
          // The handler may be null.
          if (config.handler != null) {
            config.handler.post(new CloseWebViewTask(2, this));
          }
        }
      }

      // Back is always consumed, even when the dismiss button is hidden, so it never reaches the
      // default Dialog handling.
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Calculate how much space we have available.
   *
   * @param calcHeight : whether we should calculate total height or width
   * @return The height or width available to the in-app message.
   */
  public final int getAvailableSize(boolean calcHeight) {
    // In portrait the sizes are stored swapped, with the status bar added to dialogWidth, so both
    // branches return the metrics' own values. Example, portrait 1080x1920 with a 63 px status
    // bar: dialogWidth is 1983 and dialogHeight is 1080, so height gives 1920 and width gives
    // 1080.
    return config.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        ? calcHeight ? dialogWidth - statusBarHeight : dialogHeight
        : calcHeight ? dialogHeight - statusBarHeight : dialogWidth;
  }

  /**
   * Get the display type used to calculate width and height.
   *
   * @return The alignment string indicating the layout type displayed.
   */
  public final String getDisplayType() {
    final ConfiguredBlock campaign = config.campaign;

    // With no campaign the message is treated as full screen.
    return campaign == null ? "full" : campaign.alignment;
  }

  /**
   * Compute the height of the message from the given top/bottom aligned width. For center aligned
   * message use the min dimension with the image to figure out the actual width and height.
   *
   * @param position The position of the in-app message.
   * @param width The top/bottom aligned width of the message.
   * @param aspectRatio The height to width ratio of the message.
   * @return The computed height of the message.
   */
  public final int computeHeight(String position, float width, float aspectRatio) {
    // Use aspect ratio.
    if ("bottom".equals(position) || "top".equals(position)) {
      // Rounded to the nearest pixel. Width 1080 with aspectRatio 0.25 gives 270.
      return (int) (width * aspectRatio + 0.5f);
    } else if ("full".equals(position)) {
      // Full ignores the width and ratio and takes the whole available height.
      return getAvailableSize(true);
    } else if ("center".equals(position)) {
      final float density = metrics.density;

      // Limit the width to the display width, then scale the height according to the aspect ratio.
      return (int) (Math.min(width, displayWidth * density) * aspectRatio);
    }

    // Unknown positions give MATCH_PARENT (-1).
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  /**
   * Compute the width of the message for the given alignment.
   *
   * @param position The position of the in-app message.
   * @return The computed width of the message.
   */
  public final int computeWidth(String position) {
    if ("bottom".equals(position) || "top".equals(position)) {
      return getAvailableSize(false);
    } else if ("full".equals(position)) {
      // not the actual width because we are not top/bottom so this will be ignored,
      // but should be the available width if width were checked anyway
      return getAvailableSize(false);
    } else if ("center".equals(position)) {
      final float width = getAvailableSize(false);
      final float density = metrics.density;

      // The width is the min of the available width and the display width.
      return (int) Math.min(width, displayWidth * density);
    }

    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  /**
   * Apply SHORT_EDGES cutout mode for notch fullscreen messages.
   */
  public final void applyCutoutMode() {
    if (!hasDisplayCutout) {
      return;
    }

    final BaseDiyFragment meta = config.meta;
    // This reads the position from meta, not from the campaign alignment used by getDisplayType.
    if (meta != null && "full".equals(meta.position) && config.meta.notchFullscreen) {
      Window window = getWindow();

      if (window != null) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // SHORT_EDGES lets the window extend into the cutout area on the short screen edges.
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
      }
    }
  }

  /**
   * Initialize views for all types of in-app messages.
   */
  public final void initViews() {

    // The actual amp view.
    ampView = new RelativeLayout(getContext());
    ampView.setVisibility(View.INVISIBLE);
    ampView.setContentDescription("amp_view");
    ampView.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT));

    // Create the content layout.
    contentLayout = new RelativeLayout(getContext());
    contentLayout.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT));
    ampView.addView(contentLayout);

    // Initialize the web view with the default layout parameters.
    final LinearLayout.LayoutParams webviewLayoutParams =
        new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    webviewLayoutParams.gravity = Gravity.CENTER;
    webView = new MarketingWebView(getContext(), webviewLayoutParams);
    // The close button is aligned to this id.
    webView.setId(2);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    final FullscreenVideoClient fsWebClient = new FullscreenVideoClient(ampView, contentLayout, webView);
    webView.setWebChromeClient(fsWebClient);
    webView.setWebViewClient(new PasscodeStateStore(this, config.webViewListener));

    // Add the in app messaging javascript bridge to the webview if we have it.
    if (config.javascriptBridge != null) {
      // Page scripts reach the bridge as window.localytics.
      webView.addJavascriptInterface(config.javascriptBridge, "localytics");
    } else {
      config.logger.d(
          LogLevel2.ERROR, "Failed to add JS client to webview because it is null", null);
    }

    // RelativeLayout draws children in the order they are added, so the close button, added after
    // the web view, sits on top of it.
    contentLayout.addView(webView);

    closeButton = new CloseButton(this, getContext(), config.meta);

    if (config.meta.dismissButtonHidden) {
      // INVISIBLE keeps the button's space in the layout, unlike GONE.
      closeButton.setVisibility(View.INVISIBLE);
    } else {
      closeButton.setVisibility(View.VISIBLE);
    }

    closeButton.setOnClickListener(new DismissClickListener(this, 1));

    if (config.meta.dismissButtonLocation == Side.RIGHT) {
      final RelativeLayout.LayoutParams closeLayoutParams =
          (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
      // Only right placement adds a rule. With no rule, RelativeLayout puts the button at the top
      // left of contentLayout. The cast needs CloseButton to already carry RelativeLayout params.
      closeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());
      closeButton.setLayoutParams(closeLayoutParams);
    }

    contentLayout.addView(closeButton);

    // Window features must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(ampView);
  }

  @Override
  public final void onStop() {
    try {
      if (closeButton != null && closeButton.image != null) {
        // The image is recycled and the field cleared, so later code finds null rather than a
        // recycled image.
        closeButton.image.recycle();
        closeButton.image = null;
      }
    } catch (Exception e) {
      config.logger.d(LogLevel2.ERROR, "Exception during onStop", e);
    }

    // This runs even when the cleanup above throws.
    super.onStop();
  }
}
