package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

// GPX upload screen.
public class GpxUploadScreen extends Menu implements Runnable {
	GpxUploadScreen self;
	MultiTapField usernameField;
	MultiTapField passwordField;
	MultiTapField uploadAsField;
	MultiTapField tagField;
	String statusText2 = "";
	
	public GpxUploadScreen() {
		super("OSM Trace", new GeoPoint(viewWidth + 20, 45));
		buildForm();
	}
	
	/**
	 * Posts a fixed multipart form to the OSM trace API with basic authentication built from
	 * osmUser and osmPassword.
	 */
	public void run() {
		HttpConnection connection = null;
		DataOutputStream outputStream = null;
		InputStreamReader in = null;
		try {
			String contentType = "multipart/form-data; boundary=---------------------------41184676334";
			// Each part line is "--" followed by the boundary declared in contentType, so the dash
			// counts must stay two apart.
			String gpsTrace = "-----------------------------41184676334\r\n" +
							  "Content-Disposition: form-data; name=\"trace[gpx_file]\"; filename=\"trace3.gpx\"\r\n" +
							  "Content-Type: application/octet-stream\r\n\r\n" +
							  "<?xml version=\"1.0\"?><gpx version=\"1.1\" creator=\"AndNav - http://www.andnav.org - Android Navigation System\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://www.topografix.com/GPX/1/1\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">" +
							  "<time>2008-09-22T00:46:20Z</time><trk><name>traceuser_1222044380595-1222044380684</name><trkseg><trkpt lat=\"49.472767\" lon=\"8.654174\"><time>2008-09-22T00:46:20Z</time></trkpt><trkpt lat=\"49.472797\" lon=\"8.654102\"><time>2008-09-22T00:46:35Z</time></trkpt><trkpt lat=\"49.472802\" lon=\"8.654185\"><time>2008-09-22T00:46:50Z</time></trkpt></trkseg></trk></gpx>\r\n";
			// The last delimiter carries an extra trailing "--" to close the multipart body.
			gpsTrace += "-----------------------------41184676334\r\n" +
						"Content-Disposition: form-data; name=\"trace[description]\"\r\n\r\n" +
						"Test3\r\n" +
						"-----------------------------41184676334\r\n" +
						"Content-Disposition: form-data; name=\"trace[tagstring]\"\r\n\r\n" +
						"Test3\r\n" +
						"-----------------------------41184676334\r\n" +
						"Content-Disposition: form-data; name=\"trace[visibility]\"\r\n\r\n" +
						"private\r\n" +
						"-----------------------------41184676334\r\n" +
						"Content-Disposition: form-data; name=\"commit\"\r\n\r\n" +
						"Upload\r\n" +
						"-----------------------------41184676334--";
              	connection = (HttpConnection) Connector.open("https://www.openstreetmap.org/api/0.5/gpx/create", Connector.READ_WRITE);
            	connection.setRequestMethod(HttpConnection.POST);
				// The token is the Base64 of "user:password" encoded as UTF-8 bytes.
				String basicToken = XlsFetcher.encodeBase64((osmUser + ":" + osmPassword).getBytes("UTF-8"));
				// Headers are set before the body is written and before getResponseCode sends the
				// request.
				connection.setRequestProperty("Authorization", "Basic " + basicToken);
				connection.setRequestProperty("Content-Type", contentType);
				System.out.println("got here");
            	outputStream = connection.openDataOutputStream();
				// Fill the output byte array with our data
				byte[] outputData = gpsTrace.getBytes();
				for (int i = 0; i < outputData.length; i++){
					outputStream.writeByte(outputData[i]);
				}
				// Any status other than 200 is treated as a failure and reported through the catch
				// block.
				if (connection.getResponseCode() != HttpConnection.HTTP_OK)
					throw new java.io.IOException("HTTP " + connection.getResponseCode());
				in = new InputStreamReader(connection.openInputStream()); 
				int ch;
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				int len = 0;
				// The whole reply is buffered only so it can be printed.
				while((ch = in.read()) != -1) {
					len++; data.write(ch);
				}
				String str = data.toString();
				appContext.showMessage("Info", "Uploaded Successfully!", 0);
				System.out.println(str);
				// The finally block closes the reader, the output stream and the connection a
				// second time after these calls.
				data.close();
				outputStream.close();
				in.close();
				connection.close();
		} catch(Exception x) {
        	System.out.println("dogs bollocks: " + x.toString());
        	appContext.showMessage("Error", x.toString(), 0);
        } finally {
        	closeQuietly(in);
        	closeQuietly(outputStream);
        	closeQuietly(connection);
        }
	}
	
  private void buildForm() {
	self = this;
	usernameField = new MultiTapField("Enter Username...", 0);
	addItem(usernameField);
	// osmUser and osmPassword must not be null here; saved values prefill the fields only when
	// non-empty.
	if (osmUser.length() > 0) {
			usernameField.setEditText(osmUser);
	}
	passwordField = new MultiTapField("Enter Password...", 2);
	addItem(passwordField);
	if (osmPassword.length() > 0) {
			passwordField.setEditText(osmPassword);
	}
	uploadAsField = new MultiTapField("Upload As...", 0);
	addItem(uploadAsField);
	tagField = new MultiTapField("Tag eg. Road, Highway...", 0);
	addItem(tagField);
	addItem(new RefreshCommand(this, "Upload Trace"));
	markItemsHidden();
  }
}
