/*
 * Value object pairing a url with an action, with field-wise equals, hashCode and toString.
 */
package app.marketplace2;

import app.deviceflow.LogUtils;

import support.Preconditions;

public final class MarketplaceOfferDetails {
    public final String action;
    public final String url;

    /**
     * The first argument becomes url and the second action, the reverse of the field declaration
     * order.
     */
    public MarketplaceOfferDetails(String str, String str2) {
        this.url = str;
        this.action = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketplaceOfferDetails)) {
            return false;
        }
        MarketplaceOfferDetails marketplaceOfferDetails = (MarketplaceOfferDetails) obj;
        return Preconditions.areEqual(this.url, marketplaceOfferDetails.url) && Preconditions.areEqual(this.action, marketplaceOfferDetails.action);
    }

    @Override
    public final int hashCode() {
        String str = this.url;
        int i = 0;
        // url's hash times 31 plus action's, null counting as 0: url "a" with a null action gives
        // 97*31 = 3007.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.action;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MarketplaceOfferDetails(url=");
        sb.append(this.url);
        sb.append(", action=");
        // LogUtils.appendStringAndChar finishes the text with the action and the closing ')'.
        return LogUtils.appendStringAndChar(sb, this.action, ')');
    }
}
