package activity.result;

import android.os.Bundle;

import accessibility.NodeInfo;
import accessibility.NodeProviderImpl;

/**
 * Carries a result object in impl. The permission contract stores its granted map here.
 */
public class CompatBridge {
    public final Object impl;

    public CompatBridge(Object obj) {
        this.impl = obj;
    }

    /**
     * impl becomes a NodeProviderImpl bound to this instance.
     */
    public CompatBridge() {
        this.impl = new NodeProviderImpl(this);
    }

    public NodeInfo getEnterTransition(int size) {
        return null;
    }

    public NodeInfo getExitTransition(int size) {
        return null;
    }

    public boolean dispatchCommand(int index, int tracker, Bundle data) {
        return false;
    }
}
