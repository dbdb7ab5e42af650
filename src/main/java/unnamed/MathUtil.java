package unnamed;

// Web-Mercator helpers; CLDC 1.1 has no log, exp, atan or pow
public class MathUtil
{
	static final double LN2 = 0.6931471805599453;

	// ln(tan(pi/4 + rad/2))
	public static double asinhTan(double rad)
	{
		// Clamped to about 85.0511 degrees, where the square Mercator map ends; this also keeps 1
		// - s from reaching 0.
		double s = Math.sin(Math.max(-1.4844222297453324, Math.min(1.4844222297453324, rad)));	// +-85.0511 degrees
		return 0.5 * ln((1 + s) / (1 - s));
	}

	// atan(sinh(y)), in radians; the inverse of asinhTan
	public static double gudermannian(double y)
	{
		return 2 * atan(exp(y)) - Math.PI / 2;
	}

	/**
	 * Integer powers only; exp 0 or below returns 1.
	 */
	public static double pow(double base, int exp)
	{
		double r = 1;
		for (int i = 0; i < exp; i++)
			r *= base;
		return r;
	}

	static double ln(double x)
	{
		int k = 0;
		// Brings x into [1, 2] by halving or doubling: 10 becomes 1.25 with k = 3.
		while (x > 2 && k < 1100) { x /= 2; k++; }
		while (x < 1 && k > -1100) { x *= 2; k--; }
		// ln x = 2 atanh(z), and with x in [1, 2] z is at most 1/3, so 30 terms are enough.
		double z = (x - 1) / (x + 1), z2 = z * z, t = z, sum = 0;
		for (int i = 1; i < 60; i += 2)
		{
			sum += t / i;
			t *= z2;
		}
		return 2 * sum + k * LN2;
	}

	static double exp(double y)
	{
		// Splits y into k * ln2 plus r with r in [0, ln2), so the series only sees small values.
		int k = (int)Math.floor(y / LN2);
		double r = y - k * LN2, t = 1, sum = 1;
		for (int i = 1; i < 25; i++)
		{
			t *= r / i;
			sum += t;
		}
		// Doubling stops near 1e300 and halving near 1e-300 instead of reaching infinity or zero.
		for (; k > 0 && sum < 1e300; k--) sum *= 2;
		for (; k < 0 && sum > 1e-300; k++) sum /= 2;
		return sum;
	}

	static double atan(double x)
	{
		if (x < 0) return -atan(-x);
		// Arguments above 1 use atan(x) = pi/2 - atan(1/x), so the series only sees x of 1 or
		// less.
		if (x > 1) return Math.PI / 2 - atan(1 / x);
		// halve the angle twice, then use the series
		x = x / (1 + Math.sqrt(1 + x * x));
		x = x / (1 + Math.sqrt(1 + x * x));
		double x2 = x * x, t = x, sum = 0;
		for (int i = 1; i < 40; i += 2)
		{
			sum += t / i;
			t *= -x2;
		}
		// Times 4 undoes the two halvings.
		return 4 * sum;
	}
}
