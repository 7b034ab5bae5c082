package events;

/**
 * A provisioning step that EventBus delivers to: it takes the errors posted while it is started.
 */
public interface Fss2EventListener extends EventSubscriber {
}
