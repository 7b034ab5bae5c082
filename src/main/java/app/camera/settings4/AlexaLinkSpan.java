/*
 * Makes a span of text clickable, with behavior picked by the mode given at construction. Mode 0
 * opens the Alexa app or its store page and tints the text. Any other mode switches the DIY page
 * config to advanced and asks the IRI fragment to handle its loaded state. The target fragment
 * must match the mode, because each branch casts it to that fragment type.
 */
package app.camera.settings4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.honeywell.android.lyric.R;

import app.diy.iri.IriConfigFragment;
import app.diy.model2.DiyScreenState;
import app.context.AppContext;
import app.geofence10.BaseLocationFragment;
import colors.ColorResolver;
import config.ConfigMode;

/**
 * Clickable span used by the Alexa settings screen (mode 0) and the IRI config screen (other modes)
 */
public final class AlexaLinkSpan extends ClickableSpan {
    /**
     * Selects both click and draw behavior: 0 is the Alexa branch, and anything else is the IRI
     * branch.
     */
    public final int mode;
    public final BaseLocationFragment target;

    public AlexaLinkSpan(BaseLocationFragment fragment, int targetMode) {
        this.mode = targetMode;
        this.target = fragment;
    }

    @Override
    public final void onClick(View event) {
        switch(mode)
        {
            case 0:
                final AlexaSettingsFragment fragment =
                        (AlexaSettingsFragment) target;
                Context appContext = AppContext.INSTANCE.getContext();;
                // Uses the application context, so no Activity is needed. A null launch intent
                // means the Alexa app is not installed, so its store page is opened instead.
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app");
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.amazon.dee.app"));
                }
                // Android requires this flag when an activity is started from a non-Activity
                // context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            return;
            default:

                // Set before handleIriLoadedState is called, so any read of pageConfig inside that
                // call already finds ADVANCE.
                DiyScreenState.INSTANCE.pageConfig = ConfigMode.ADVANCE;
                final IriConfigFragment fragments = (IriConfigFragment) target;
                fragments.handleIriLoadedState();
                return;
        }

    }



    @Override
    public final void updateDrawState(TextPaint paint) {
        switch(mode)
        {
            case 0:
            final AlexaSettingsFragment fragment = (AlexaSettingsFragment) target;
            // Sets only the color and skips super, so ClickableSpan's default link color and
            // underline are not applied in mode 0.
            paint.setColor(ColorResolver.getColor(fragment.getActivity(), R.color.medium_blue));
                return;
            default:
                super.updateDrawState(paint);
                return;
        }
    }
}
