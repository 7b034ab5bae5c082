package chartmodel;

/**
 * A node of the chart's element tree. A node sits in one parent's child collection at a time;
 * that collection attaches it and detaches it again when the parent lets it go. A node with a
 * listener has its invalidations handled by the listener instead of the chart view.
 */
public class ChartNode {

    /** Told when this node must be drawn again. */
    public interface Listener {
        void invalidateNode(ChartNode node);
    }

    public Listener listener;

    /** The node whose child collection holds this one, or null while detached. */
    public ChartNode owner;

    /** The position in the owner's child collection, or -1 while detached. */
    public int index = -1;

    public Listener getListener() {
        return listener;
    }

    /** Called by the owner's child collection when it takes this node in at position index. */
    public void attach(ChartNode owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /** Called when the owner lets this node go: it then belongs to no tree. */
    public void detach() {
        this.owner = null;
        this.index = -1;
    }
}
