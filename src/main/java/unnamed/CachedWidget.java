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
		// Set before the thread starts, because run opens this URL.
		key = url;
		new Thread(this).start();
	}

	public void run()
	{
		HttpConnection hc = null;
		InputStream is = null;
		try
		{
			hc = (HttpConnection)Connector.open(key);
			hc.setRequestMethod(HttpConnection.GET);
			// Only one temporary redirect is followed; any other response is read as the image
			// body.
			if(hc.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP)
			{
				String location = hc.getHeaderField("Location");
				hc.close();
				hc = (HttpConnection)Connector.open(location);
			}
			is = hc.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			while ((ch = is.read()) != -1)
			{
				out.write(ch);
				// Counted byte by byte into the shared download counter, including bytes of images
				// that then fail to decode.
				bytesDownloaded[0]++;
			}
			// Closed here and closed again quietly in finally.
			hc.close();
			byte[] data = out.toByteArray();
			image = Image.createImage(data, 0, data.length);
		}
		catch(Exception e)
		{
			// On any failure the image is left as it was, null for a new widget.
			System.out.println("-- !error! -- " + e.toString());
		}
		finally
		{
			closeQuietly(is);
			closeQuietly(hc);
		}
	}
}
