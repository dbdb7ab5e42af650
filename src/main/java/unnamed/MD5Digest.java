package unnamed;

// MD5 (RFC 1321) over the state kept in an Md5Context
class MD5Digest
{
	static final int[] S = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };
	static final int[] T = new int[64];
	static
	{
		for (int i = 0; i < 64; i++)
			T[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
	}

	Md5Context context = new Md5Context();

	public MD5Digest(byte[] data)
	{
		update(context, data);
	}

	static void update(Md5Context ctx, byte[] data)
	{
		// Byte offset into the 64-byte buffer, taken before the new length is added.
		int index = (int) (ctx.bitCount >>> 3) & 63;
		ctx.bitCount += ((long) data.length) << 3;
		for (int i = 0; i < data.length; i++)
		{
			// Each full 64-byte block is transformed as soon as it is gathered.
			ctx.buffer[index++] = data[i];
			if (index == 64)
			{
				transform(ctx.state, ctx.buffer);
				index = 0;
			}
		}
	}

	static void transform(int[] state, byte[] block)
	{
		int[] x = new int[16];
		for (int i = 0; i < 64; i++)
			x[i >> 2] |= (block[i] & 0xff) << (8 * (i & 3));
		int a = state[0], b = state[1], c = state[2], d = state[3];
		for (int i = 0; i < 64; i++)
		{
			int f, g, r = i >> 4;
			if (r == 0) { f = (b & c) | (~b & d); g = i; }
			else if (r == 1) { f = (b & d) | (c & ~d); g = (5 * i + 1) & 15; }
			else if (r == 2) { f = b ^ c ^ d; g = (3 * i + 5) & 15; }
			else { f = c ^ (b | ~d); g = (7 * i) & 15; }
			int t = a + f + x[g] + T[i];
			int s = S[(r << 2) | (i & 3)];
			a = d;
			d = c;
			c = b;
			// Rotate left by s, then add to b.
			b += (t << s) | (t >>> (32 - s));
		}
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
	}

	public byte[] digest()
	{
		// Works on a copy, so the context is unchanged and digest can be called again.
		Md5Context ctx = new Md5Context(context);
		long bits = ctx.bitCount;
		int index = (int) (bits >>> 3) & 63;
		// Pads to 56 mod 64 before the 8 length bytes: index 10 needs 54 bytes, index 60 needs 68.
		byte[] pad = new byte[(index < 56 ? 64 : 128) - index];
		pad[0] = (byte) 0x80;
		for (int i = 0; i < 8; i++)
			pad[pad.length - 8 + i] = (byte) (bits >>> (8 * i));
		update(ctx, pad);
		byte[] out = new byte[16];
		for (int i = 0; i < 16; i++)
			out[i] = (byte) (ctx.state[i >> 2] >>> (8 * (i & 3)));
		return out;
	}

	public static String toHex(byte[] data)
	{
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < data.length; i++)
			hex.append(XlsFetcher.toHexByte(data[i]));
		return hex.toString();
	}
}
