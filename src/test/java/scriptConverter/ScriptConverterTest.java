/*
 * Unit tests of ScriptConverter's line and delimited modes and of ConvertMode.findByFileType, run
 * without any window.
 */
package scriptConverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ScriptConverterTest {

	@Test
	public void lineByLineSkipsBlankLinesAndKeepsLineNumbers() {
		// The text splits into "a", "", "  ", "b c" and ""; the blank ones give no row, so "b c"
		// keeps its line number, 4.
		ConvertedScript script = ScriptConverter.convert("a\n\n  \r\nb c\r\n", SubConvertMode.LINE, "");
		assertArrayEquals(new String[] { "Line", "Text" }, script.getColumnNames());
		assertEquals(2, script.getRows().size());
		assertArrayEquals(new String[] { "1", "a" }, script.getRows().get(0));
		assertArrayEquals(new String[] { "4", "b c" }, script.getRows().get(1));
	}

	@Test
	public void delimitedKeepsEmptyFieldsTakesTheDelimiterLiterallyAndPads() {
		// The first line splits at each "|" into four fields, the widest row, so "x.y" is padded
		// with three empty fields; the blank line gives no row.
		ConvertedScript script = ScriptConverter.convert("1.5|a||\n\nx.y\n", SubConvertMode.DELIMITED, "|");
		assertArrayEquals(new String[] { "1", "2", "3", "4" }, script.getColumnNames());
		assertArrayEquals(new String[] { "1.5", "a", "", "" }, script.getRows().get(0));
		assertArrayEquals(new String[] { "x.y", "", "", "" }, script.getRows().get(1));

		// The dot is taken literally, not as a regex wildcard, so the line splits only at its
		// single dot.
		assertArrayEquals(new String[] { "1", "5|a||" },
				ScriptConverter.convert("1.5|a||", SubConvertMode.DELIMITED, ".").getRows().get(0));
	}

	@Test
	public void anEmptyDelimiterIsRefused() {
		assertThrows(IllegalArgumentException.class, () -> ScriptConverter.convert("a,b", SubConvertMode.DELIMITED, ""));
	}

	@Test
	public void convertModeFollowsTheFileType() {
		assertEquals(ConvertMode.CSV, ConvertMode.findByFileType("text", "CSV"));
		// "txt" matches no sub type, so the type's plain mode, TEXT, is returned.
		assertEquals(ConvertMode.TEXT, ConvertMode.findByFileType("text", "txt"));
		assertEquals(ConvertMode.NOTHING, ConvertMode.findByFileType("image", "csv"));
	}
}
