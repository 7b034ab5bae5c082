package app.solralia;

/**
 * What a partner list adapter (MultiTypeAdapter) keeps as its listener: the partners screen that a
 * tapped partner row reports to (DashboardClickListener opens that partner's details from it).
 */
public final class PartnerClickListener {
    public final ConnectedServicesPartnersFragment fragment;

    public PartnerClickListener(ConnectedServicesPartnersFragment fragment) {
        this.fragment = fragment;
    }
}
