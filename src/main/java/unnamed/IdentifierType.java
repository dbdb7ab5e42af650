/*
 * Wraps an identifier-kind string and offers one shared instance per known kind, built from the
 * string constants below. Equality and hashing go by the wrapped text alone, so any instance with
 * the same text equals the matching constant.
 */
package unnamed;

/**
 * Algemene identifier. Een alfanumerieke waarde.
 */
public class IdentifierType {
	private String value;
	/**
	 * Each new String is a distinct object, so these must be compared with equals, not ==.
	 */
	public static final String emeMsid      = new String("EME_MSID");
	public static final String imei         = new String("IMEI");
	public static final String imsi         = new String("IMSI");
	public static final String ipV4         = new String("IP_V4");
	public static final String ipV6         = new String("IP_V6");
	public static final String mdn          = new String("MDN");
	public static final String min          = new String("MIN");
	public static final String msisdn       = new String("MSISDN");
	public static final String undefined    = new String("UNDEFINED");
	/**
	 * Build-in enumeration:
     */
	public static final IdentifierType emeMsidType      = new IdentifierType(emeMsid);
	public static final IdentifierType imeiType         = new IdentifierType(imei);
	public static final IdentifierType imsiType         = new IdentifierType(imsi);
	public static final IdentifierType ipV4Type         = new IdentifierType(ipV4);
	public static final IdentifierType ipV6Type         = new IdentifierType(ipV6);
	public static final IdentifierType mdnType          = new IdentifierType(mdn);
	public static final IdentifierType minType          = new IdentifierType(min);
	public static final IdentifierType msisdnType       = new IdentifierType(msisdn);
	public static final IdentifierType undefinedType    = new IdentifierType(undefined);

	/**
	 * Protected, so new kinds can only be made by subclasses or by code in this package.
	 */
	protected IdentifierType(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return value.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof IdentifierType)) {
			return false;
		}
		// A null argument fails the instanceof test and yields false, while a subclass instance
		// with the same text compares equal.
		return ((IdentifierType) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}
}
