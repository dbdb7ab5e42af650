package unnamed;

import java.util.Vector;

public interface Listener {
	void setTitle(String s);
	void setSubtitle(String s);
	void showMessage(String s);
	void showWarning(String s);
	void addPoint(GeoPoint pt);
	void setLabel(String marker);
	void setUrl(String string);
	void setPoints(Vector pts);
	void setRoutes(Vector routes);
	void setFooter(String str);
	void setStatus(String status);
	void setVisible(boolean visible);
}
