/*
 * Maps the numeric alert type codes 24 to 26 to constants and back.
 */
package app.alerts;

public enum AlertType {
        STATUS_CHANGE(24),
        SOUND_DETECTED(25),
        MOTION_DETECTED(26);
        
        private final int mValue;

        private AlertType(int value) {
            this.mValue = value;
        }

        /**
         * Unknown codes fall back to STATUS_CHANGE instead of null, e.g. 27 returns STATUS_CHANGE.
         */
        public static AlertType getAlertTypeFromValue(int i) {
            for (AlertType alertType : values()) {
                if (alertType.getAlertTypeValue() == i) {
                    return alertType;
                }
            }
            return STATUS_CHANGE;
        }

        public int getAlertTypeValue() {
            return this.mValue;
        }
    }
