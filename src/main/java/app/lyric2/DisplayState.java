package app.lyric2;

public final class DisplayState {
	public NotificationType target;
	public Integer index;
	public boolean enabled;
	public boolean visible;
	public boolean locked;
	public boolean selected;
	public boolean expanded;
	public boolean pressed;
	public float posX;
	public float posY;
	
	/** A blank state: every flag off, no target; callers fill the fields. */
	public DisplayState() {
	}
	
	/**
	 * Copies every field; target and index are shared references, not duplicated.
	 */
	public DisplayState(DisplayState s) {
		target = s.target;
		index = s.index;
		enabled = s.enabled;
		visible = s.visible;
		locked = s.locked;
		selected = s.selected;
		expanded = s.expanded;
		pressed = s.pressed;
		posX = s.posX;
		posY = s.posY;
	}
	
	// Compares position and flags only; target and index are not part of equality.
	@Override
	public final boolean equals(Object o) {
		if (o instanceof DisplayState) {
			DisplayState s = (DisplayState) o;
			// Float.equals compares bit patterns: NaN equals NaN, and 0.0f differs from -0.0f.
			return Float.valueOf(posY).equals(Float.valueOf(s.posY)) && Float.valueOf(posX).equals(Float.valueOf(s.posX))
				&& pressed == s.pressed && locked == s.locked && expanded == s.expanded
				&& selected == s.selected && visible == s.visible && enabled == s.enabled;
			
		}
		// Any other type, or null, falls to Object identity and yields false.
		return super.equals(o);
	}
	
	@Override
	public final int hashCode() {
		return java.util.Objects.hash(posX, posY, pressed, locked, expanded, selected, visible, enabled);
	}
}
