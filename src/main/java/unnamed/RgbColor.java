package unnamed;

public class RgbColor
{
	/**
	 * Plain mutable holder; no range is checked on any of the three components.
	 */
	public int red, green, blue;
}
