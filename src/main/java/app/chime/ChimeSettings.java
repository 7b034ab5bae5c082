/*
 * Builds a map from server text to chime type, in insertion order. Every known chime type starts
 * disabled, then those named in a server list are marked enabled.
 */
package app.chime;

import java.util.LinkedHashMap;
import java.util.List;

import app.security.ChimeType;

// Holds the chime types keyed by their server text, with the enabled flag set per chime.
public final class ChimeSettings {
	
	public ChimeSettings(ChimeSettings chimeSettings) {
		chimesByServerText = new LinkedHashMap<>(chimeSettings.chimesByServerText);
	}
	
	/**
	 * A null list leaves all chimes disabled. Entries that resolve to DEFAULT or NO_CHIME are
	 * skipped, and a duplicate entry just repeats the same put.
	 */
	public ChimeSettings(List list) {
		resetToDefaults();
		if (list != null) {
			for (String item : (List<String>)list) {
				ChimeType chimeType = ChimeType.getChimeByServerValue(item);
				if (ChimeType.DEFAULT != chimeType && ChimeType.NO_CHIME != chimeType) {
					chimeType.setEnabled(true);
					// Re-putting an existing key replaces the disabled entry but keeps its
					// original position, because LinkedHashMap order is not changed by
					// reinsertion.
					chimesByServerText.put(chimeType.getServerText(), chimeType);
				}
			}
		}
	}
	
	/**
	 * Builds a fresh map, so anything stored before is dropped.
	 */
	public final void resetToDefaults() {
		chimesByServerText = new LinkedHashMap<>();
		ChimeType[] chimeTypes = ChimeType.getChimeTypes();
		for (ChimeType chimeType : chimeTypes) {
			chimeType.setEnabled(false);
			chimesByServerText.put(chimeType.getServerText(), chimeType);
		}
	}

	// Compares the chime maps by reference
	@Override
	public final boolean equals(Object o) {
		// A copy made by the copy constructor owns a new map, so it never equals its source.
		return o != null && ChimeSettings.class == o.getClass() ? chimesByServerText == ((ChimeSettings)o).chimesByServerText : super.equals(o);
	}

	@Override
	public final int hashCode() {
		return super.hashCode();
	}

	public LinkedHashMap chimesByServerText;
}
