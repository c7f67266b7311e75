/*
 * Looks up a key in the sim2/resources/resource bundle, printing a notice and returning an empty
 * string when the lookup fails.
 */
package sim2;

import java.util.ResourceBundle;

public class Util {
    
    private static String RESOURCE_NAME = "sim2/resources/resource";
    
    public final static String getResourceString(String key) {
        try {
            return ResourceBundle.getBundle(RESOURCE_NAME).getString(key);
        } catch(Exception ex) {
            System.err.println("Resource " + key + " does not exist.");
            return "";
        }
    }
    
}
