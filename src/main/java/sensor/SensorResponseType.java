/*
 * Lists sensor response types and maps a text value to one by matching constant names, ignoring
 * case.
 */
package sensor;

public enum SensorResponseType {

		Unknown,
		EntryExit,
		Perimeter,
		InteriorEntryDelay,
		InteriorFollower,
		MotionMonitor,
		SmokeCoComboDetector,
		ComboSmoke,
		ComboCo,
		SmokeDetector,
		CoDetector,
		NoResponse;

		public static SensorResponseType getSensorResponseType(String type) {

			for ( SensorResponseType sensorType : SensorResponseType.values() ) {
				if ( sensorType.name().equalsIgnoreCase( type ) )
					return sensorType;
			}

			// Thrown when no name matches; a null input also ends here, since
			// equalsIgnoreCase(null) is false.
			throw new IllegalArgumentException( "Sensor Response type is invalid." );
		}
}
