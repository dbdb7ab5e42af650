package unnamed;

// Context that keeps track of the state of the MD5 digest's state
class Md5Context
{
	/**
	 * Four 32-bit chaining words. bitCount is the message length in bits so far.
	 */
	int state[];
	long bitCount = 0;
	byte buffer[]; // input buffer

	// initialize buffer and digest state
	public Md5Context()
	{
		buffer = new byte[64];
		state = new int[4];
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
	}

	// copy constructor
	public Md5Context(Md5Context that)
	{
		// this() allocates fresh arrays, so the copy shares no buffer or state with the source.
		this();
		for (int i = 0; i < buffer.length; i++)
		{
			buffer[i] = that.buffer[i];
		}
		for (int i = 0; i < state.length; i++)
		{
			state[i] = that.state[i];
		}
		bitCount = that.bitCount;
	}
}
