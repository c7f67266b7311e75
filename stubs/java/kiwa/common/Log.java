/*
 * Stand-in for the maker's helper library kiwa (not served by any registry): a small
 * replacement written from its callers in SIM2, doing the work with the JDK.
 */
package kiwa.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * The application log: kiwa.log in the temporary directory.
 */
public class Log {

	public static final File LOG_FILE = new File(System.getProperty("java.io.tmpdir"), "kiwa.log");

	/**
	 * Empties the log file.
	 */
	public static synchronized void resetLog() {
		append(null);
	}

	/**
	 * Appends a time-stamped line.
	 */
	public static synchronized void write(String message) {
		append(new Date() + " " + message + System.lineSeparator());
	}

	protected static void append(String line) {
		try (Writer w = new FileWriter(LOG_FILE, line != null)) {
			if (line != null)
				w.write(line);
		} catch (IOException e) {
			System.err.println("Cannot write the log " + LOG_FILE + ": " + e);
		}
	}
}
