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

        try
        {
            HttpConnection hc = (HttpConnection) Connector.open(url);
            hc.setRequestMethod(HttpConnection.GET);
            InputStreamReader is = new InputStreamReader(hc.openInputStream());

            hc.close();
        }
        catch (Exception ex)
        {
            System.out.println("bollocks");
        }

    }
}
