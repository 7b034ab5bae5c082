/*
 * Numeric range From and To with an optional Step. toPossible expands it into the explicit integer
 * list that ResponseCmd uses. When the step is missing, toString prints 1.0 as its value.
 */
package com.honeywell.granite.framework.diy.domain.network.common;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

class ResponseRange {
    @SerializedName("Step") private Float mStepCounter;

    public Float getStepCounter() {
        return mStepCounter;
    }

    @SerializedName("From") Float From;
    @SerializedName("To") Float To;

    @Override
    public String toString() {
        return "{ From: " + From + ",To: " + To + ",Step: " + (null == mStepCounter ? 1.0F : mStepCounter) + " }";
    }

    /**
     * Returns null when the step, truncated to an int, is below one, or when the step does not
     * divide the span exactly. A missing step becomes 1 and is stored back in the field. Example:
     * From 2, To 8, Step 2 gives a span of 6, a length of 4, and the values 2, 4, 6, 8.
     */
    public List<Integer> toPossible() {
        if (null == mStepCounter) {
            mStepCounter = 1.0F;
        }
        if (mStepCounter.intValue() < 1) {
            return null;
        }
        float space = (To - From);
        if (space % mStepCounter != 0) {
            return null;
        }
        // Number of values from From to To, both ends included
        int length = Math.round((space / mStepCounter) + 1.0F);
        List<Integer> rets = new ArrayList<>();
        float current = From;
        for (int i = 0; i < length; i++) {
            // Each value is truncated toward zero. Example: From 1.5, To 3.5, Step 1 yields 1, 2,
            // 3. Each value is computed from From rather than by repeated addition.
            rets.add((int) current);
            current = From + (i + 1) * mStepCounter;
        }
        return rets;
    }
}
