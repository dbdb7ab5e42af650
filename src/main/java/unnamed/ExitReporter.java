/*
 * Sends a single GET to the discovery service with the account id and an exit flag, and reads
 * nothing from the response.
 */
package unnamed;

import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class ExitReporter
{
    ExitReporter()
    {

    }

    public static void reportExit()
    {
        String url = "http://mapservice.example/DiscoverServices.php?reg=" + Settings.accountId + "&flags=exit";
        HttpConnection hc = null;
        InputStreamReader is = null;

        // Errors are only printed; the finally block closes the reader and the connection quietly,
        // even when the connection was already closed above.
        try
        {
            hc = (HttpConnection) Connector.open(url);
            hc.setRequestMethod(HttpConnection.GET);
            is = new InputStreamReader(hc.openInputStream());

            hc.close();
        }
        catch (Exception ex)
        {
            System.out.println("bollocks");
        }
        finally
        {
            Settings.closeQuietly(is);
            Settings.closeQuietly(hc);
        }

    }
}
