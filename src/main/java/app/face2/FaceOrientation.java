/*
 * Face directions, each with a display name used for lookups from text.
 */
package app.face2;

public enum FaceOrientation
{
	FACE_ORIENTATION_LEFT("Left"),
	FACE_ORIENTATION_CENTER_UP("Top"),
	FACE_ORIENTATION_RIGHT("Right"),
	FACE_ORIENTATION_CENTER_DOWN("Bottom"),
	FACE_ORIENTATION_CENTER("Straight");

	private String mTypeName;

	private FaceOrientation(String name){mTypeName = name;}

	public String getTypeName() { return mTypeName; }

	/**
	 * Scans values() and compares names ignoring case, so "top" gives FACE_ORIENTATION_CENTER_UP;
	 * an unmatched or null name falls back to FACE_ORIENTATION_CENTER.
	 */
	public static FaceOrientation getOrientationType(String typeName)
	{
		for (FaceOrientation orientation : values())
		{
			if (orientation.getTypeName().equalsIgnoreCase(typeName))
			{
				return orientation;
			}
		}
		return FACE_ORIENTATION_CENTER;
	}
}
