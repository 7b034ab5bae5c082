/*
 * Caches the five text views of a contractor list row (name, address, city and state, email,
 * phone) so binding code can set them without repeated lookups. Each lookup passes through
 * checkNotNullExpressionValue, so a layout lacking any of these ids fails in the constructor with
 * a NullPointerException, and a view of another class fails on the cast.
 */
package app.obvovik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.framework.presentation.views.LyricTextView;

public final class ContractorViewHolder extends RecyclerView.ViewHolder {
    public final LyricTextView contractorName;
    public final LyricTextView contractorAddress;
    public final LyricTextView cityState;
    public final LyricTextView email;
    public final LyricTextView phone;

    /**
     * Lookups run once per holder; RecyclerView reuses the holder for many rows, so these fields
     * stay valid for its whole lifetime.
     */
    public ContractorViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.list_item_contractor_name_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.l…ontractor_name_text_view)");
        this.contractorName = (LyricTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.list_item_contractor_address_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.l…ractor_address_text_view)");
        this.contractorAddress = (LyricTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.list_item_contractor_city_state_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.l…tor_city_state_text_view)");
        this.cityState = (LyricTextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.list_item_contractor_email_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.l…ntractor_email_text_view)");
        this.email = (LyricTextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.list_item_contractor_phone_text_view);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.l…ntractor_phone_text_view)");
        this.phone = (LyricTextView) findViewById5;
    }
}
