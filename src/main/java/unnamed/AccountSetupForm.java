package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Form with username, email and password fields and a submit command. run() sends the
 * create-account request using the stored registration id and the current email, terraUser and
 * terraPass values.
 */
public class AccountSetupForm extends Menu implements Runnable
{
	MultiTapField usernameField = null;
	MultiTapField passwordField = null;
	MultiTapField emailField = null;
	public AccountSetupForm()
	{
		super("Account Setup", new GeoPoint(viewWidth + 20, 45.0));
		buildForm();
	}
	
	public void startCreateAccount()
	{
		// run() does the network request on its own thread, so this call returns at once.
		new Thread(this).start();
	}
	public void run()
	{
		HttpConnection conn = null;
		InputStream js = null;
		try
		{		
			// Each user-entered value is form-encoded before it goes into the query string. The
			// registration id is appended as read.
			String url = "http://services.example/DiscoverServices.php?reg=" + RegistrationStore.readRegistrationId() + 	
			"&mail=" + XlsFetcher.encodeForm(email) + "&un=" + XlsFetcher.encodeForm(terraUser) + "&pw=" + XlsFetcher.encodeForm(terraPass) + "&flags=create";
			// the password is kept out of the log
			System.out.println(url.substring(0, url.indexOf("&pw=")));
			conn = (HttpConnection) Connector.open(url);
			conn.setRequestMethod(HttpConnection.GET);
			js = conn.openInputStream();
			java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
			int c;
			int bytes = 0;
			// Reads the whole body until end of stream and shows it to the user as the result
			// text.
			while ((c = js.read()) != -1)
			{
				bos.write(c);
				bytes++;
			}
			String ok = bos.toString();
			appContext.showMessage("Info", ok, 0);
		} catch (Exception e)
		{    
			System.out.println("kaka happens:" + e.toString());
			appContext.showMessage("Error", e.toString(), 0);
		} finally
		{
			// The stream is closed before the connection, on both success and failure.
			closeQuietly(js);
			closeQuietly(conn);
		}
	}

    private void buildForm()
    {
		// 0: plain text field, 2: password field
		usernameField = new MultiTapField("Username", 0);
        addItem(usernameField);        
        emailField = new MultiTapField("Email", 0);
        addItem(emailField);
        passwordField = new MultiTapField(Translations.getTranslation(Translations.textIndex71), 2);
        addItem(passwordField);
		// Stored values prefill the fields only when they are non-null.
		if (terraUser != null)
			usernameField.setEditText(terraUser);
		if (terraPass != null)
			passwordField.setEditText(terraPass);
		if (email != null)
			emailField.setEditText(email);
        addItem(new SubmitThreeFieldCommand(this, "Create Account"));
    }
}
