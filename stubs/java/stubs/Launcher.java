/*
 * Stand-in for the phone's application settings: grants the MIDlet the file read and write permissions that
 * a user grants on a phone (MicroEmulator reports them as unknown), then opens MicroEmulator's window.
 */
package stubs;

import org.microemu.app.util.MIDletSystemProperties;

public class Launcher {
    public static void main(String[] args) throws Exception {
        MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.read", 1);
        MIDletSystemProperties.setPermission("javax.microedition.io.Connector.file.write", 1);
        org.microemu.app.Main.main(args);
    }
}
