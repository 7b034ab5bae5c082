// Stand-in for a OneSignal SDK permission prompt (not served by any registry), written from
// com/honeywell/granite/framework/diy/pkisetting/presentation/DismissCallbackListener, whose other kind
// hands it to PermissionDialogHandler.onDismiss when the prompt dialog is dismissed.
package prompt;

/** Told that its prompt dialog was dismissed. */
public interface PermissionPrompt {
    void onDismissed();
}
