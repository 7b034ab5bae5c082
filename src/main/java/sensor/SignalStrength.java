/*
 * Buckets an RSSI value into Weak, Medium or Good, using thresholds at 33 and 66.
 */
package sensor;

public enum SignalStrength {
		Weak, Medium, Good;

		public static SignalStrength getSignal(int rssi) {

			SignalStrength signal = Weak;
			// Both comparisons are strict: 67 gives Good, 66 or 34 gives Medium, and 33 or any
			// lower or negative value stays Weak.
			if(rssi > 66){
				signal = Good;
			}
			else if(rssi > 33){
				signal = Medium;
			}
			return signal;
		}

}
