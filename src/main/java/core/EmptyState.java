package core;

/**
 * The state of a job that has no completion handlers yet: new (not active) or active
 * (app/caspian/util/CaspianUtilsKt: EMPTY_NEW, EMPTY_ACTIVE).
 */
public final class EmptyState {

    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}
