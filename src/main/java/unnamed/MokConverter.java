package unnamed;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

// copies desktop-layout tiles (python/<type>zoom/XXX/XXX/XXX/YYY/YYY/YYY.mok) into the phone layout (quad key folders)
public class MokConverter extends Menu
{
	public MokConverter()
	{
		super(Translations.getTranslation(Translations.textIndex141), new GeoPoint(viewWidth + 20, 45.0));
		addItem(new FileRootItem(this, Translations.getTranslation(Translations.textIndex141)));
		markItemsHidden();
	}

	public void convertFolder(String path) throws Exception
	{
		String type = MapTile.folderPaths[mapFlags[0]];
		FileConnection dest = (FileConnection)Connector.open(path + type);
		if (!dest.exists())
			dest.mkdir();
		dest.close();
		FileConnection dir = (FileConnection)Connector.open(path + "python/" + type);
		try
		{
			for (Enumeration e = dir.list(); e.hasMoreElements();)
			{
				String zoom = (String)e.nextElement();
				// The last character of a zoom folder name is dropped before parsing.
				copyTiles(path + "python/" + type + zoom, "", path + type, Integer.parseInt(zoom.substring(0, zoom.length() - 1)));
			}
		}
		finally
		{
			dir.close();
		}
	}

	private void copyTiles(String url, String digits, String dest, int zoom) throws Exception
	{
		FileConnection fc = (FileConnection)Connector.open(url);
		DataInputStream in = null;
		FileConnection out = null;
		OutputStream os = null;
		try
		{
			if (url.endsWith(".mok"))
			{
				// The first 9 digits are x, the rest y, gathered 3 characters per folder level.
				int x = Integer.parseInt(digits.substring(0, 9));
				int y = Integer.parseInt(digits.substring(9));
				for (int i = zoom - 1; i >= 0; i--)
				{
					// One quad digit per level, x bit plus 2 * y bit, high bits first: zoom 2, x =
					// 1, y = 2 gives "21".
					dest += ((x >> i) & 1) + 2 * ((y >> i) & 1);
					// A folder after every second digit but never after the last: zoom 4 gives
					// d1d2/d3d4.mok.
					if ((zoom - i) % 2 == 0 && i > 0)
					{
						dest += "/";
						FileConnection d = (FileConnection)Connector.open(dest);
						if (!d.exists())
							d.mkdir();
						d.close();
					}
				}
				byte[] data = new byte[(int)fc.fileSize()];
				in = fc.openDataInputStream();
				in.readFully(data);
				in.close();
				out = (FileConnection)Connector.open(dest + ".mok");
				if (!out.exists())
					out.create();
				else
					out.truncate(0);
				os = out.openOutputStream();
				os.write(data);
				os.close();
				out.close();
			}
			else
			{
				for (Enumeration e = fc.list(); e.hasMoreElements();)
				{
					String name = (String)e.nextElement();
					// Only the first 3 characters of each name count, so "123.mok" adds "123".
					copyTiles(url + name, digits + name.substring(0, 3), dest, zoom);
				}
			}
		}
		finally
		{
			closeQuietly(os);
			closeQuietly(out);
			closeQuietly(in);
			fc.close();
		}
	}
}
