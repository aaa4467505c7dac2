/*
 * Maps a boolean to one of two named constants via of, and back via getValue.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

public enum Toggle {

	ENABLED(true),
	DISABLED(false);

	private Toggle(boolean _value) {
		value = _value;
	}

	public static Toggle of(boolean _value) {
		return (_value) ? ENABLED : DISABLED;
	}

	public boolean getValue() { return value; }

	private final boolean value;
}
