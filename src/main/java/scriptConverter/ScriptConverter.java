package scriptConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Converts a text script into rows; blank lines give no row.
 */
public class ScriptConverter {

	/**
	 * LINE gives the columns Line and Text, a row per line with its 1-based line number. Any other
	 * mode splits each line at every occurrence of the delimiter, taken literally, into the
	 * columns 1..n of the widest row; shorter rows are padded with "".
	 *
	 * @throws IllegalArgumentException when splitting with an empty delimiter
	 */
	public static ConvertedScript convert(String text, SubConvertMode mode, String delimiter) {
		String[] lines = text.split("\\R", -1);
		List<String[]> rows = new ArrayList<String[]>();

		if (mode == SubConvertMode.LINE) {
			for (int i = 0; i < lines.length; i++) {
				if (!lines[i].isBlank())
					rows.add(new String[] { String.valueOf(i + 1), lines[i] });
			}
			return new ConvertedScript(new String[] { "Line", "Text" }, rows);
		}

		if (delimiter.isEmpty())
			throw new IllegalArgumentException("No delimiter given: enter one in the options above.");

		int width = 0;
		for (String line : lines) {
			if (line.isBlank())
				continue;
			String[] fields = line.split(Pattern.quote(delimiter), -1);
			rows.add(fields);
			width = Math.max(width, fields.length);
		}

		String[] columnNames = new String[width];
		for (int i = 0; i < width; i++)
			columnNames[i] = String.valueOf(i + 1);

		for (int i = 0; i < rows.size(); i++) {
			String[] row = rows.get(i);
			if (row.length < width) {
				String[] padded = Arrays.copyOf(row, width);
				Arrays.fill(padded, row.length, width, "");
				rows.set(i, padded);
			}
		}
		return new ConvertedScript(columnNames, rows);
	}
}
