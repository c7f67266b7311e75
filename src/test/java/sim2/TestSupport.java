package sim2;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import simScriptHandler.controller.AbstractScriptController;

/**
 * A preset preference store, the program started once as SIM2.main starts it, and a user who
 * answers the dialogs it opens.
 */
public class TestSupport {
	public static final File USER_DIR;

	static {
		try {
			USER_DIR = Files.createDirectories(Paths.get("target", "test-user")).toFile().getAbsoluteFile();
			Preferences.userRoot().node("sim2").removeNode();
			Preferences settings = Preferences.userRoot().node("sim2/settings");
			settings.put("userDir", USER_DIR.getPath());
			settings.putBoolean("versionCheck", false);
			settings.flush();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static synchronized MainFrame start() {
		if (MainCtrl.INSTANCE.getMainFrame() == null)
			MainCtrl.INSTANCE.run();
		return MainCtrl.INSTANCE.getMainFrame();
	}

	public static File write(String name, String text) throws Exception {
		File file = new File(USER_DIR, name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	public static JMenuItem menuItem(String text) {
		MainFrame frame = start();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for (Component item : menu.getMenuComponents()) {
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText()))
					return (JMenuItem) item;
			}
		}
		throw new AssertionError("No menu item " + text);
	}

	/**
	 * Imports the file through File > Import Script....
	 */
	public static AbstractScriptController importScript(File file) throws Throwable {
		Answer answer = answer(chooseFile(file));
		menuItem("Import Script...").doClick();
		answer.check();
		return start().getCurrentScriptController();
	}

	public static String output(AbstractScriptController ctrl) {
		return find(ctrl.getOutputView(), JTextArea.class, c -> true).getText();
	}

	public static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static <T> T find(Container container, Class<T> type, Predicate<T> which) {
		return all(container, type).stream().filter(which).findFirst().orElse(null);
	}

	public static AbstractButton button(Container container, String text) {
		return find(container, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/**
	 * Waits for a showing window of the type.
	 */
	public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> which) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w)))
					return type.cast(w);
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No " + type.getSimpleName() + " showed");
	}

	/**
	 * Answers the next dialogs, a step each, on the event thread, while the test waits in the
	 * program.
	 */
	@SafeVarargs
	public static Answer answer(Consumer<Window>... steps) {
		Answer answer = new Answer(Arrays.asList(steps));
		answer.start();
		return answer;
	}

	public static class Answer extends Thread {
		private final List<Consumer<Window>> steps;
		private volatile Throwable failure;

		Answer(List<Consumer<Window>> steps) {
			this.steps = steps;
			setDaemon(true);
		}

		@Override
		public void run() {
			Set<Window> done = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
			try {
				for (Consumer<Window> step : steps) {
					Window dialog = waitForWindow(Dialog.class, d -> !done.contains(d));
					done.add(dialog);
					// A dialog hidden before its modal loop starts would leave the program waiting.
					Thread.sleep(300);
					try {
						EventQueue.invokeAndWait(() -> step.accept(dialog));
					} catch (InvocationTargetException e) {
						// Closes the dialog a failed step leaves, so the program and the next tests go on.
						EventQueue.invokeLater(dialog::dispose);
						throw e.getCause();
					}
				}
			} catch (Throwable e) {
				failure = e;
			}
		}

		/**
		 * Fails with what went wrong in a step.
		 */
		public void check() throws Throwable {
			join(15000);
			if (failure != null)
				throw failure;
			if (isAlive())
				throw new AssertionError("Dialogs left unanswered");
		}
	}

	public static Consumer<Window> chooseFile(File file) {
		return w -> {
			JFileChooser fc = find(w, JFileChooser.class, c -> true);
			if (file == null) {
				fc.cancelSelection();
				return;
			}
			fc.setSelectedFile(file);
			fc.approveSelection();
		};
	}

	/**
	 * Types the path into the name field of the Java file dialog (the last text field) and presses
	 * its first button, Open or Save.
	 */
	public static Consumer<Window> chooseInFileDialog(File file) {
		return w -> {
			List<TextField> fields = all(w, TextField.class);
			fields.get(fields.size() - 1).setText(file.getPath());
			Button action = all(w, Button.class).get(0);
			action.dispatchEvent(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, action.getActionCommand()));
		};
	}

	public static Consumer<Window> click(String text) {
		return w -> button(w, text).doClick();
	}

	/**
	 * Keeps the message of a JOptionPane and presses its OK.
	 */
	public static Consumer<Window> readMessage(List<Object> messages) {
		return w -> {
			messages.add(find(w, JOptionPane.class, c -> true).getMessage());
			button(w, "OK").doClick();
		};
	}

	public static Consumer<Window> type(String text) {
		return w -> {
			find(w, JTextField.class, c -> true).setText(text);
			button(w, "OK").doClick();
		};
	}

	public static List<Object> list() {
		return Collections.synchronizedList(new ArrayList<Object>());
	}
}
