/*
 * Pairs each screen transition with four animation resource ids: enter, exit, pop enter and pop
 * exit.
 */
package app.model;

import com.honeywell.android.lyric.R;

public enum TransitionAnim {
    /**
     * Uses the same slide pair for push and pop.
     */
    MAIN_MENU(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right),
    /**
     * Enters from the right and exits to the left; popping uses the main-menu pair.
     */
    SUB_MENU(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right),
    /**
     * Has only an enter animation; the other three ids are 0.
     */
    BOTTOM_TO_TOP(R.anim.slide_in_bottom, 0, 0, 0),
    TOP_TO_BOTTOM(R.anim.slide_in_top, 0, 0, 0),
    NONE(0, 0, 0, 0);

    private int mEnter;
    private int mExit;
    private int mPopEnter;
    private int mPopExit;

    TransitionAnim(int enter, int exit, int popEnter, int popExit) {
        mEnter = enter;
        mExit = exit;
        mPopEnter = popEnter;
        mPopExit = popExit;
    }

    public int getEnter() {
        return mEnter;
    }

    public int getExit() {
        return mExit;
    }

    public int getPopEnter() {
        return mPopEnter;
    }

    public int getPopExit() {
        return mPopExit;
    }
}
