/*
 * Labels for sensor test outcomes and answers; DiySensorTestState uses Skip, No, Not Applicable,
 * Retry and Cancel as tag values through toString.
 */
package diy.setup2;

import app.analytics6.DisplayLabel;

public enum DiySensorTestButton implements DisplayLabel {
      NEXT("Next")
    , SKIP("Skip")
    , YES("Yes")
    , NO("No")
    , RETRY("Retry")
    , CANCEL("Cancel")
    , NOT_APPLICABLE("Not Applicable");

    private String name;

    private DiySensorTestButton(final String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return this.name;
    }
}
