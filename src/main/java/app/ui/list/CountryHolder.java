/*
 * Row holder for a country list. A tap on the row's text reads the Locale at this row's position
 * in the adapter's items and puts that country's name in the WelcomeFragment's countryField. It
 * then passes the Locale to onCountrySelected and records analytics about the edit.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;

import renmevex.DismissListener;
import analytics.events.HomeAddressEvent;
import analytics.events.LocationKey;
import analytics.events.ScreenActionValue;
import analytics.events.SessionEvent;
import analytics.events.YesNoValue;
import login.ui.WelcomeFragment;

import java.util.ArrayList;
import java.util.Locale;

public final class CountryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CountryClipAdapter owner;
    public final TextView countryText;

    public CountryHolder(CountryClipAdapter adapter, View view) {
        super(view);
        owner = adapter;
        this.countryText = (TextView) view.findViewById(R.id.list_item_country_text);
        // Only the country text is clickable, not the whole item view.
        countryText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final CountryClipAdapter owner = this.owner;
        DismissListener dismissListener;
        Locale locale;
        // Nothing happens when the adapter's clips is null; otherwise it is cast to
        // DismissListener, and its target is cast to WelcomeFragment.
        if ((dismissListener = (DismissListener) owner.clips) != null) {
            // The Locale is shown through getDisplayCountry(locale), which names the country in
            // its own language, so a de-DE Locale shows "Deutschland".
            locale = (Locale) ((ArrayList) owner.items).get(getBindingAdapterPosition());
            HomeAddressEvent.getInstance().tags.put(LocationKey.LOC_COUNTRY_EDITED, YesNoValue.YES.toString());
            ((WelcomeFragment)dismissListener.target).countryField.setText(locale.getDisplayCountry(locale));
            ((WelcomeFragment)dismissListener.target).onCountrySelected(locale);
            // previousStep is set last, after the fragment has handled the selection.
            SessionEvent.getInstance().previousStep = ScreenActionValue.CountrySelection.toString();
        }
    }
}
