package eg0;

import sysprops.SystemProps;

public abstract class m_2 {
    public static final int a;

    static {
        a = 0;
        // The value read here is discarded, so a stays 0 whatever the property holds.
        SystemProps.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
