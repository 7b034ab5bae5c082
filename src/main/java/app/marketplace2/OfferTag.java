/*
 * Declares no members, so implementing it adds no methods to write.
 */
package app.marketplace2;

public interface OfferTag {
}
