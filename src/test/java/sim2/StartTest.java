/*
 * Checks startup: the window shown by MainCtrl.run, the size and divider that closing a window
 * saves for the next one, and the main methods that open the windows on their own.
 */
package sim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sim2.TestSupport.*;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;

import org.junit.Test;

import kiwa.common.GlobalVariables;

import scriptConverter.SubConvertMode;

public class StartTest {

	@Test(timeout = 30000)
	public void startShowsTheMainWindowWithNothingToConvert() throws Exception {
		// A start of its own: other tests may have left scripts in the window start() made.
		MainFrame old = start();
		// Run again on an empty project builds a new window, and the old one is disposed.
		MainCtrl.INSTANCE.doCloseAll();
		MainCtrl.INSTANCE.run();
		old.dispose();

		MainFrame frame = MainCtrl.INSTANCE.getMainFrame();
		assertTrue(frame.isShowing());
		// The user directory comes from the preferences that TestSupport presets.
		assertEquals(USER_DIR.getPath(), GlobalVariables.INSTANCE.getUserDirectory());
		ComboBoxModel modes = frame.getConvertComboBoxModel();
		// With no script open, the list offers only NOTHING.
		assertEquals(1, modes.getSize());
		assertEquals(SubConvertMode.NOTHING, modes.getSelectedItem());
		for (String text : new String[] { "Import", "Process", "Export" })
			assertNotNull(text, button(frame, text));
		assertEquals(4, frame.getJMenuBar().getMenuCount());
	}

	@Test
	public void closingSavesTheSizeTheNextWindowGets() {
		start();
		MainFrame frame = new MainFrame();
		// The program's EXIT_ON_CLOSE would end the test run.
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.setSize(700, 500);
		find(frame, JSplitPane.class, s -> true).setDividerLocation(123);
		// Closing saves the size and the divider location, which the new window reads back once it
		// has its controller.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

		MainFrame next = new MainFrame();
		next.setController(MainCtrl.INSTANCE);
		assertEquals(new Dimension(700, 500), next.getSize());
		assertEquals(123, find(next, JSplitPane.class, s -> true).getDividerLocation());
		next.dispose();
	}

	@Test(timeout = 30000)
	public void formLaunchersOpenTheirWindows() throws Exception {
		MainFrame main = start();
		MainFrame.main(null);
		// The launcher opens its window on the event thread, so the test polls for a showing frame
		// other than the running one.
		MainFrame launched = waitForWindow(MainFrame.class, f -> f != main);
		EventQueue.invokeAndWait(launched::dispose);

		SIMPreferencesDlg.main(null);
		SIMPreferencesDlg prefs = waitForWindow(SIMPreferencesDlg.class, d -> true);
		EventQueue.invokeAndWait(prefs::dispose);

		NewVersionInfoDlg.main(null);
		NewVersionInfoDlg info = waitForWindow(NewVersionInfoDlg.class, d -> true);
		EventQueue.invokeAndWait(info::dispose);
	}
}
