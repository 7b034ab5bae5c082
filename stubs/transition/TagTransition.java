package transition;

/**
 * Stand-in for ConstraintLayout's view transition tags (not in the served constraintlayout
 * 2.0.4): the view tag id a transition sets on its views and the one it clears; -1 for none.
 */
public final class TagTransition {
    public final int setsTag;
    public final int clearsTag;

    public TagTransition(int setsTag, int clearsTag) {
        this.setsTag = setsTag;
        this.clearsTag = clearsTag;
    }
}
