package scriptConverter;

/**
 * How a script is converted; the label is what the convert-mode box shows.
 */
public enum SubConvertMode {
	NOTHING("Nothing"),
	LINE("Line by line"),
	DELIMITED("Delimited");

	private final String label;

	SubConvertMode(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
