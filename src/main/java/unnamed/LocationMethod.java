/*
 * A type-safe set of five named location methods, each kept as a shared constant. Equality and
 * hashing both use the name string. So any instance built with the same name, for example by a
 * subclass through the protected constructor, equals the constant and hashes the same.
 */
package unnamed;

public class LocationMethod
	{
	private String value;

	public static final String CELL_ID_NAME = new String("CELL_ID");
	public static final String GPS_NAME = new String("GPS");
	public static final String GPS_ASSISTED_NAME = new String("GPS_ASSISTED");
	public static final String MANUAL_NAME = new String("MANUAL");
	public static final String MLM_NAME = new String("MLM");
	public static final LocationMethod CELL_ID = new LocationMethod(CELL_ID_NAME);
	public static final LocationMethod GPS = new LocationMethod(GPS_NAME);
	public static final LocationMethod GPS_ASSISTED = new LocationMethod(GPS_ASSISTED_NAME);
	public static final LocationMethod MANUAL = new LocationMethod(MANUAL_NAME);
	public static final LocationMethod MLM = new LocationMethod(MLM_NAME);

	protected LocationMethod(String inputParameter)
		{
		this.value = inputParameter;
		}

	public String getValue()
		{
		return this.value;
		}

	public String toString()
		{
		return this.value.toString();
		}

	/**
	 * Names are compared by content, so the separately allocated new String constants still match
	 * equal text; hashCode uses the same string to keep equal objects' hashes equal.
	 */
	public boolean equals(Object object)
		{
		if (!(object instanceof LocationMethod))
			{
			return false;
			}
		else
			{
			return ((LocationMethod) object).value.equals(this.value);
			}
		}

	public int hashCode()
		{
		return this.value.hashCode();
		}

	}
