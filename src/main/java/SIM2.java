import kiwa.mac.MacOSUtil;

import sim2.MainCtrl;

public class SIM2 {

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		
		// Register Mac Application Menu
		MacOSUtil.registerDesktopMenuBar();
		
		MainCtrl.INSTANCE.run();
	}

}
