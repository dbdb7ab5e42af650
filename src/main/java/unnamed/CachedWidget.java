package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

// map marker image loaded once per URL and shared by the banners naming that URL
public class CachedWidget extends Settings implements Runnable
{
	public String key;
	public Image image;

	public CachedWidget(BannerWidget owner)
	{
	}

	public void load(String url)
	{
		key = url;
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			HttpConnection hc = (HttpConnection)Connector.open(key);
			hc.setRequestMethod(HttpConnection.GET);
			if(hc.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP)
				hc = (HttpConnection)Connector.open(hc.getHeaderField("Location"));
			InputStream is = hc.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1)
			{
				out.write(ch);
				zoomHolder[0]++;
			}
			hc.close();
			byte[] data = out.toByteArray();
			image = Image.createImage(data, 0, data.length);
		}
		catch(Exception e)
		{
			System.out.println("-- !error! -- " + e.toString());
		}
	}
}
