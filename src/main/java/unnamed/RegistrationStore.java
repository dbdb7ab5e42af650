/*
 * Keeps one registration string in a device record store named Registration. Saving deletes the
 * whole store, reopens it and writes the string as a single UTF record, so one record exists after
 * a save. Reading opens the store, walks every record and returns the last string decoded, or an
 * empty string when the store is empty or reading fails.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RegistrationStore {

	static RecordStore rs;
	static int right = 0;

	public static Vector cache = new Vector(1);

	public static void openStore() throws RecordStoreFullException,
	RecordStoreNotFoundException, RecordStoreException {
		// The true flag creates the store when it does not exist yet.
		rs = RecordStore.openRecordStore("Registration", true);
	}

	public static String readRegistrationId() {
		String retn = "";
		try {
			openStore();

			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// right holds the record count and bounds the loop, with one nextRecordId call per
			// record.
			right = rs.getNumRecords();
			for (int i = 0; i < right; i++) {
				int id = re.nextRecordId();
				try {
					byte bs[] = rs.getRecord(id);
					ByteArrayInputStream bis = new ByteArrayInputStream(bs); 
					DataInputStream dis = new DataInputStream(bis);
					// Each record overwrites retn, so with several records the last one read is
					// returned.
					retn = dis.readUTF();
				} catch (InvalidRecordIDException e) {
				}
			}
			closeStore();
		} catch (Exception e) {
			System.err.println(
					"Error obtaining key " +e
			);
			closeStore();
		}
		return retn;

	}

	public static void saveRegistrationId(String registrationId) throws IOException, RecordStoreException {

		// Deleting first removes any earlier record; a missing store only prints a message.
		deleteStore();
		openStore();  

		System.out.println("writing registrationId: " + registrationId);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeUTF(registrationId);
		byte[] bs = bos.toByteArray();
		rs.addRecord(bs, 0, bs.length);

		closeStore();
		System.out.println("closed record store");
	}

	public static void deleteStore() {
		try {
			RecordStore.deleteRecordStore("Registration");
		} catch (Exception e) {
			System.out.println("error deleting recordStore");
		}
	}




	public static void closeStore() {
		try {
			rs.closeRecordStore();
		} catch (Exception e) {
			System.err.println(e);
		}
	}

}
