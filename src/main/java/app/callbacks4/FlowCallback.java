/*
 * Callback contract for moving forward, moving back or skipping within a flow.
 */
package app.callbacks4;

public interface FlowCallback {
   void onNext();

   void onBack();

   void onSkip();
}
