/*
 * Tests the preferences dialog's layout buttons, its user directory chooser, and the export and
 * import of preferences. It also tests the update check against a local HTTP server and a local
 * proxy, and the About box. Each test builds a fresh non-modal dialog on the main window. tearDown
 * disposes that dialog and restores the user directory and both layout keys.
 */
package sim2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sim2.TestSupport.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.prefs.Preferences;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import com.sun.net.httpserver.HttpServer;

import kiwa.common.ConfigurationFile;
import kiwaui.about.SIMAboutPanel;

/**
 * The preferences dialog, the update check and the About box.
 */
public class PreferencesTest {
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private ConfigurationFile cfg;
	private SIMPreferencesDlg dlg;

	@Before
	public void setUp() {
		start();
		cfg = MainCtrl.INSTANCE.getConfigurationFile();
		dlg = new SIMPreferencesDlg(start(), false);
	}

	@After
	public void tearDown() {
		dlg.dispose();
		cfg.setValue("settings", "userDir", USER_DIR.getPath());
		// Both layout keys go back to 1, the vertical split that ScriptViewLayoutFactory also uses
		// when the key is missing.
		cfg.setIntegerValue("ui", "layoutForText", 1, false);
		cfg.setIntegerValue("ui", "layoutForTable", 1, true);
	}

	@Test
	public void styleButtonsStoreBothLayoutKeys() {
		button(dlg, "Horizontal split").doClick();
		assertEquals(0, cfg.getIntegerValue("ui", "layoutForText", -1));
		assertEquals(0, cfg.getIntegerValue("ui", "layoutForTable", -1));
		button(dlg, "Tabbed").doClick();
		assertEquals(2, cfg.getIntegerValue("ui", "layoutForText", -1));
		assertEquals(2, cfg.getIntegerValue("ui", "layoutForTable", -1));
	}

	@Test
	public void changeStoresTheChosenUserDirectory() throws Throwable {
		File other = new File(USER_DIR, "other");
		other.mkdir();
		// The answers are arranged before the click that opens the dialogs they handle, and check
		// afterwards confirms they ran.
		Answer answer = answer(click("OK"), chooseFile(other));
		button(dlg, "Change...").doClick();
		answer.check();
		assertEquals(other.getPath(), cfg.getValue("settings", "userDir", ""));
		assertEquals(other.getPath(), find(dlg, JTextField.class, f -> true).getText());
	}

	@Test
	public void exportedPreferencesComeBackOnImport() throws Throwable {
		File xml = new File(USER_DIR, "SIM2_Prefs.xml");
		// Tabbed stores 2, which is the value exported; Horizontal split then stores 0, so the
		// later import visibly brings back 2.
		button(dlg, "Tabbed").doClick();
		List<Object> messages = list();
		Answer answer = answer(chooseInFileDialog(xml), readMessage(messages));
		button(dlg, "Export preferences...").doClick();
		answer.check();

		button(dlg, "Horizontal split").doClick();
		answer = answer(chooseInFileDialog(xml), readMessage(messages));
		button(dlg, "Import preferences...").doClick();
		answer.check();
		// Both confirmation texts are collected in order, export first.
		assertEquals("[Preserences successfully exported., Preserences successfully imported.]", messages.toString());
		assertEquals(2, cfg.getIntegerValue("ui", "layoutForText", -1));
		assertTrue(button(dlg, "Tabbed").isSelected());
	}

	@Test
	public void updateCheckTellsNewerSameAndNoServerApart() throws Throwable {
		String build = Util.getResourceString("build");
		// The served body has a build number, a version, a link and release notes, one per line;
		// build 9999 is what leads to the update dialog checked below.
		String[] body = { "9999\n9.9.9\nhttp://127.0.0.1/\nBetter converting\n" };
		// Port 0 lets the system pick a free port, which is read back for the versionURL setting.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/documents/SIM2VersionString.txt", exchange -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		cfg.setValue("settings", "versionURL",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/documents/SIM2VersionString.txt");
		try {
			List<Object> shown = list();
			Answer answer = answer(w -> {
				shown.add(find(w, JLabel.class, l -> l.getText().startsWith("Current version:")).getText());
				shown.add(find(w, JLabel.class, l -> l.getText().startsWith("New version:")).getText());
				shown.add(find(w, JTextArea.class, t -> true).getText());
				button(w, "Not now").doClick();
			});
			menuItem("Check for updates...").doClick();
			answer.check();
			assertEquals("[Current version: " + Util.getResourceString("version") + ", New version: 9.9.9, Better converting\n]",
					shown.toString());

			// Serving the program's own build and version makes versionCheck report the current
			// version as the latest.
			body[0] = build + "\n" + Util.getResourceString("version") + "\nhttp://127.0.0.1/\n";
			assertEquals(MainCtrl.CURRENT_VERSION_LATEST, MainCtrl.INSTANCE.versionCheck());
		} finally {
			server.stop(0);
		}
		// Once the server is stopped its port no longer answers, so the same setting now gives
		// CONNECTION_ERROR.
		assertEquals(MainCtrl.CONNECTION_ERROR, MainCtrl.INSTANCE.versionCheck());

		// Without the setting the check goes to the maker's address over TLS: through a proxy on
		// this machine it asks for a tunnel, never for the plain file.
		Preferences.userRoot().node("sim2/settings").remove("versionURL");
		ProxySelector system = ProxySelector.getDefault();
		// The fake proxy, with a backlog of 1 on loopback, takes a single connection, reads only
		// the request line and answers 502, so the check fails at once.
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			ProxySelector.setDefault(ProxySelector.of((InetSocketAddress) proxy.getLocalSocketAddress()));
			FutureTask<String> request = new FutureTask<String>(() -> {
				try (Socket s = proxy.accept()) {
					String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
					s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					return line;
				}
			});
			new Thread(request).start();
			// versionCheck runs on the test thread while the proxy task answers on its own thread.
			assertEquals(MainCtrl.CONNECTION_ERROR, MainCtrl.INSTANCE.versionCheck());
			// The request line is also the assertion message, so a failure shows what the check
			// actually sent.
			assertTrue(request.get(), request.get().startsWith("CONNECT www.vendor.example:443 "));
		} finally {
			// Restoring the default selector keeps the fake proxy out of later tests.
			ProxySelector.setDefault(system);
		}
	}

	@Test
	public void aboutShowsTheVersionAndTheLicence() throws Throwable {
		List<Object> shown = list();
		Answer answer = answer(w -> {
			SIMAboutPanel about = find(w, SIMAboutPanel.class, p -> true);
			shown.add(find(about, JLabel.class, l -> l.getText().contains(Util.getResourceString("version"))) != null);
			shown.add(find(about, JEditorPane.class, p -> true).getDocument().getLength() > 0);
			button(w, "OK").doClick();
		});
		// Opens the About box through the macOS menu handler. The answer looks for the version
		// label and a non-empty licence text, then presses OK.
		new SIM2MacOSAppMenuHandler().showAbout();
		answer.check();
		assertEquals("[true, true]", shown.toString());
	}
}
