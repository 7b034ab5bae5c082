// Stand-in for the analytics SDK's in-app creative renderer (not served by any registry).
package com.localytics.androidx;

/**
 * Fits a campaign's creative to the screen it is shown on before the dialog opens.
 */
public final class CampaignRenderer {
    public static final CampaignRenderer instance = new CampaignRenderer();

    private CampaignRenderer() {
    }

    /**
     * The creative to show: a banner at the top or bottom keeps its offset, a full or centred one
     * is drawn without offset over a dimmed screen (alpha 0 to 1).
     */
    public BaseDiyFragment applyTransition(InAppCampaign campaign, BaseDiyFragment creative) {
        if (creative == null) {
            return null;
        }
        if ("full".equals(creative.position) || "center".equals(creative.position)) {
            creative.offset = 0;
        }
        creative.alpha = Math.max(0f, Math.min(1f, creative.alpha));
        return creative;
    }
}
