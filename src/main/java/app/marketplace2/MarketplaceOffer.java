/*
 * Value object for one marketplace offer: identifiers and texts, links, a nested
 * MarketplaceOfferDetails, an enrollment type, three QueryViewIndicator settings, a device control
 * mode and a list of questions. The constructor stores its arguments as given, checking only
 * enrollmentType for null. equals, hashCode and toString each cover all 21 fields in constructor
 * order, so a new field must be added to all three for equal offers to keep hashing alike.
 */
package app.marketplace2;

import java.util.ArrayList;
import java.util.List;

import support.Preconditions;

public final class MarketplaceOffer {
    public final String aggregator;
    public final HvacMode deviceControlSupport;
    public final String heatingTypeSupport;
    public final String longDesc;
    public final EnrollmentType enrollmentType;
    /**
     * imageUrl, programUrl and tncUrl are stored as plain strings, neither parsed nor checked.
     */
    public final String imageUrl;
    public final String offerType;
    /**
     * Like squareFootIndicator and utilityAccountNumber, this holds a QueryViewIndicator setting,
     * not the value itself.
     */
    public final QueryViewIndicator phoneNumberIndicator;
    /**
     * Raw List; the constructor accepts it only as an ArrayList.
     */
    public final List questionsList;
    public final String productType;
    /**
     * Nested url/action pair; may be null, which hashes as 0 and is compared through
     * Preconditions.areEqual.
     */
    public final MarketplaceOfferDetails details;
    public final QueryViewIndicator squareFootIndicator;
    public final String programName;
    public final String programUrl;
    public final String serviceId;
    public final String title;
    public final String serviceType;
    public final String shortDesc;
    public final QueryViewIndicator utilityAccountNumber;
    public final String tncUrl;
    public final String tenantAPIKey;

    /**
     * Arguments map in order to serviceId, serviceType, offerType, longDesc, imageUrl, title,
     * shortDesc, details, enrollmentType, productType, tncUrl, programName, programUrl,
     * aggregator, tenantAPIKey, utilityAccountNumber, phoneNumberIndicator, squareFootIndicator,
     * deviceControlSupport, heatingTypeSupport and questionsList; the generic parameter names give
     * no hint, so callers must keep this order.
     */
    public MarketplaceOffer(String str, String str2, String str3, String str4, String str5, String str6, String str7, MarketplaceOfferDetails marketplaceOfferDetails, EnrollmentType enrollmentType, String str8, String str9, String str10, String str11, String str12, String str13, QueryViewIndicator queryViewIndicator, QueryViewIndicator queryViewIndicator2, QueryViewIndicator queryViewIndicator3, HvacMode hvacMode, String str14, ArrayList list) {
        // No other argument is checked; hashCode relies on this check because it calls
        // enrollmentType.hashCode() without a guard.
        Preconditions.checkNotNull(enrollmentType, "enrollmentType");
        this.serviceId = str;
        this.serviceType = str2;
        this.offerType = str3;
        this.longDesc = str4;
        this.imageUrl = str5;
        this.title = str6;
        this.shortDesc = str7;
        this.details = marketplaceOfferDetails;
        this.enrollmentType = enrollmentType;
        this.productType = str8;
        this.tncUrl = str9;
        this.programName = str10;
        this.programUrl = str11;
        this.aggregator = str12;
        this.tenantAPIKey = str13;
        this.utilityAccountNumber = queryViewIndicator;
        this.phoneNumberIndicator = queryViewIndicator2;
        this.squareFootIndicator = queryViewIndicator3;
        this.deviceControlSupport = hvacMode;
        this.heatingTypeSupport = str14;
        // The list reference is stored as passed, so later changes to the caller's ArrayList show
        // in equals, hashCode and toString.
        this.questionsList = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null or non-MarketplaceOffer argument fails this instanceof test and returns false.
        if (!(obj instanceof MarketplaceOffer)) {
            return false;
        }
        MarketplaceOffer marketplaceOffer = (MarketplaceOffer) obj;
        // Strings, details and the list go through Preconditions.areEqual, while the enum fields
        // are compared with ==, which is enough for enum constants.
        return Preconditions.areEqual(this.serviceId, marketplaceOffer.serviceId) && Preconditions.areEqual(this.serviceType, marketplaceOffer.serviceType) && Preconditions.areEqual(this.offerType, marketplaceOffer.offerType) && Preconditions.areEqual(this.longDesc, marketplaceOffer.longDesc) && Preconditions.areEqual(this.imageUrl, marketplaceOffer.imageUrl) && Preconditions.areEqual(this.title, marketplaceOffer.title) && Preconditions.areEqual(this.shortDesc, marketplaceOffer.shortDesc) && Preconditions.areEqual(this.details, marketplaceOffer.details) && this.enrollmentType == marketplaceOffer.enrollmentType && Preconditions.areEqual(this.productType, marketplaceOffer.productType) && Preconditions.areEqual(this.tncUrl, marketplaceOffer.tncUrl) && Preconditions.areEqual(this.programName, marketplaceOffer.programName) && Preconditions.areEqual(this.programUrl, marketplaceOffer.programUrl) && Preconditions.areEqual(this.aggregator, marketplaceOffer.aggregator) && Preconditions.areEqual(this.tenantAPIKey, marketplaceOffer.tenantAPIKey) && this.utilityAccountNumber == marketplaceOffer.utilityAccountNumber && this.phoneNumberIndicator == marketplaceOffer.phoneNumberIndicator && this.squareFootIndicator == marketplaceOffer.squareFootIndicator && this.deviceControlSupport == marketplaceOffer.deviceControlSupport && Preconditions.areEqual(this.heatingTypeSupport, marketplaceOffer.heatingTypeSupport) && Preconditions.areEqual(this.questionsList, marketplaceOffer.questionsList);
    }

    @Override
    public final int hashCode() {
        String str = this.serviceId;
        int i = 0;
        // Each step adds the next field's hash, with 0 standing for null, and multiplies by 31;
        // int overflow simply wraps, and questionsList is added last without a multiply.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.serviceType;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.offerType;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.longDesc;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.imageUrl;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.title;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.shortDesc;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        MarketplaceOfferDetails marketplaceOfferDetails = this.details;
        // Enum hashCode is identity-based, so an offer's hash differs between runs and must not be
        // persisted.
        int hashCode8 = (((hashCode7 + (marketplaceOfferDetails == null ? 0 : marketplaceOfferDetails.hashCode())) * 31) + this.enrollmentType.hashCode()) * 31;
        String str8 = this.productType;
        int hashCode9 = (hashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.tncUrl;
        int hashCode10 = (hashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.programName;
        int hashCode11 = (hashCode10 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.programUrl;
        int hashCode12 = (hashCode11 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.aggregator;
        int hashCode13 = (hashCode12 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.tenantAPIKey;
        int hashCode14 = (hashCode13 + (str13 == null ? 0 : str13.hashCode())) * 31;
        QueryViewIndicator queryViewIndicator = this.utilityAccountNumber;
        int hashCode15 = (hashCode14 + (queryViewIndicator == null ? 0 : queryViewIndicator.hashCode())) * 31;
        QueryViewIndicator queryViewIndicator2 = this.phoneNumberIndicator;
        int hashCode16 = (hashCode15 + (queryViewIndicator2 == null ? 0 : queryViewIndicator2.hashCode())) * 31;
        QueryViewIndicator queryViewIndicator3 = this.squareFootIndicator;
        int hashCode17 = (hashCode16 + (queryViewIndicator3 == null ? 0 : queryViewIndicator3.hashCode())) * 31;
        HvacMode hvacMode = this.deviceControlSupport;
        int hashCode18 = (hashCode17 + (hvacMode == null ? 0 : hvacMode.hashCode())) * 31;
        String str14 = this.heatingTypeSupport;
        if (str14 != null) {
            i = str14.hashCode();
        }
        // i stays 0 when heatingTypeSupport is null; questionsList is dereferenced without a
        // guard, so a null list makes hashCode throw NullPointerException.
        return ((hashCode18 + i) * 31) + this.questionsList.hashCode();
    }

    @Override
    public final String toString() {
        // Builds a data-class style string listing every field in constructor order,
        // MarketplaceOffer(serviceId=..., ..., questionsList=...); null fields print as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("MarketplaceOffer(serviceId=");
        sb.append(this.serviceId);
        sb.append(", serviceType=");
        sb.append(this.serviceType);
        sb.append(", offerType=");
        sb.append(this.offerType);
        sb.append(", longDesc=");
        sb.append(this.longDesc);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", shortDesc=");
        sb.append(this.shortDesc);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(", enrollmentType=");
        sb.append(this.enrollmentType);
        sb.append(", productType=");
        sb.append(this.productType);
        sb.append(", tncUrl=");
        sb.append(this.tncUrl);
        sb.append(", programName=");
        sb.append(this.programName);
        sb.append(", programUrl=");
        sb.append(this.programUrl);
        sb.append(", aggregator=");
        sb.append(this.aggregator);
        sb.append(", tenantAPIKey=");
        sb.append(this.tenantAPIKey);
        sb.append(", utilityAccountNumber=");
        sb.append(this.utilityAccountNumber);
        sb.append(", phoneNumberIndicator=");
        sb.append(this.phoneNumberIndicator);
        sb.append(", squareFootIndicator=");
        sb.append(this.squareFootIndicator);
        sb.append(", deviceControlSupport=");
        sb.append(this.deviceControlSupport);
        sb.append(", heatingTypeSupport=");
        sb.append(this.heatingTypeSupport);
        sb.append(", questionsList=");
        sb.append(this.questionsList);
        sb.append(')');
        return sb.toString();
    }
}
