package diy.subbranding;

/**
 * Receives the result of the partner profile lookup.
 */

public interface ProfileCallback {

    /**
     * In SubBrandingPresenter the url argument receives the partner's contractor code, or an empty
     * string.
     */
    void onProfileFound(String id, String companyName, String url);

    void onProfileNotFound();
}
