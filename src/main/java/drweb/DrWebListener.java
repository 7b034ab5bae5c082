package drweb;

/**
 * What a DRWebView reports its taps to while its touch is disabled; the enrolment page's listener
 * (enrolment.DrEnrolmentWebListener) then offers to open the page in a browser.
 */
public interface DrWebListener {
}
