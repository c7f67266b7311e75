package scriptConverter;

/**
 * The convert modes of a source type, each with its sub-modes in the order the box lists them.
 */
public enum ConvertMode {
	NOTHING(null, null, SubConvertMode.NOTHING),
	TEXT("text", null, SubConvertMode.LINE, SubConvertMode.DELIMITED),
	CSV("text", "csv", SubConvertMode.DELIMITED, SubConvertMode.LINE);

	private final String type;
	private final String subType;
	private final SubConvertMode[] subModes;

	ConvertMode(String type, String subType, SubConvertMode... subModes) {
		this.type = type;
		this.subType = subType;
		this.subModes = subModes;
	}

	public SubConvertMode[] getSubModes() {
		return subModes.clone();
	}

	/**
	 * The mode of the type whose sub type matches (ignoring case), else the type's plain mode, else
	 * NOTHING.
	 */
	public static ConvertMode findByFileType(String type, String subType) {
		ConvertMode found = NOTHING;
		for (ConvertMode mode : values()) {
			if (mode.type == null || !mode.type.equals(type))
				continue;
			if (mode.subType == null)
				found = mode;
			else if (mode.subType.equalsIgnoreCase(subType))
				return mode;
		}
		return found;
	}
}
