package scriptConverter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The result of a conversion: column names and rows.
 */
public class ConvertedScript {

	protected String[] columnNames;
	protected List<String[]> rows;

	public ConvertedScript(String[] columnNames, List<String[]> rows) {
		this.columnNames = columnNames;
		this.rows = rows;
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public List<String[]> getRows() {
		return rows;
	}

	/**
	 * Writes a header line and the rows, fields separated by tabs, in UTF-8.
	 */
	public void write(File file) throws IOException {
		try (BufferedWriter w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			w.write(String.join("\t", columnNames));
			w.newLine();
			for (String[] row : rows) {
				w.write(String.join("\t", row));
				w.newLine();
			}
		}
	}
}
