/*
 * Mutable holder for a feedback question's text fields and the string resource id used when
 * tagging it.
 */
package app.diy.model;

public final class FeedbackQuestion {

    public String mQuestion;
    public String mHeatPoint;
    public String mCoolPoint;
    public String mAnswer;
    private int taggingStringResId;

    public FeedbackQuestion() {
    }

    public int getTaggingStringResId() {
        return this.taggingStringResId;
    }

    public void setTaggingStringResId(final int resId) {
        this.taggingStringResId = resId;
    }
}
