/*
 * Login form whose username and password fields are prefilled from terraUser and terraPass, with a
 * submit command tied to this screen. startLogin runs the request on a new thread. run sends the
 * registration id and the URL-encoded stored credentials in a GET query and reads the whole reply.
 * It then shows the reply as an info message, or shows the exception text as an error.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class LoginScreen extends Menu
        implements Runnable {

    MultiTapField usernameField = null;
    MultiTapField passwordField = null;

    public LoginScreen() {
        super("Login", new GeoPoint(viewWidth + 20, 45D));
        buildFields();
    }

    /**
     * The request runs off the calling thread because run blocks on network I/O.
     */
    public void startLogin() {
        Thread thread = new Thread(this);
        thread.start();
    }

    public void run() {
        HttpConnection connection = null;
        java.io.InputStream reader = null;
        try {
            // Credentials come from terraUser and terraPass; the text in the fields is not read
            // here.
            String loginUrl = "http://maps.example/DiscoverServices.php?reg=" + RegistrationStore.readRegistrationId() + "&un=" + XlsFetcher.encodeForm(terraUser) + "&pw=" + XlsFetcher.encodeForm(terraPass) + "&flags=login";
            // the password is left out of the log
            System.out.println(loginUrl.substring(0, loginUrl.indexOf("&pw=")));
            connection = (HttpConnection) Connector.open(loginUrl);
            connection.setRequestMethod(HttpConnection.GET);
            reader = connection.openInputStream();
            java.io.ByteArrayOutputStream responseBuffer = new java.io.ByteArrayOutputStream();
            int responseByte = 0;
            int bytesSent = 0;
            do {
                if ((responseByte = reader.read()) == -1) {
                    break;
                }
                responseBuffer.write(responseByte);
                bytesSent++;
            } while (true);
            // ByteArrayOutputStream.toString decodes the reply with the platform default charset,
            // and the result is shown unchanged.
            Settings.appContext.showMessage("Info", responseBuffer.toString(), 0);
        } catch (Exception exception) {
            System.out.println("kaka happens:" + exception.toString());
            Settings.appContext.showMessage("Error", exception.toString(), 0);
        } finally {
            closeQuietly(reader);
            closeQuietly(connection);
        }
    }

    private void buildFields() {
        usernameField = new MultiTapField("Username", 0);
        addItem(usernameField);
        passwordField = new MultiTapField(Translations.getTranslation(Translations.textIndex71), 2);
        addItem(passwordField);
        // Each field is prefilled only when its stored value is non-null.
        if (terraUser != null) {
            usernameField.setEditText(terraUser);
        }
        if (terraPass != null) {
            passwordField.setEditText(terraPass);
        }
        addItem(new SubmitFormCommand(this, "Login"));
    }
}
