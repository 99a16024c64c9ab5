/*
 * Checks ByteUtil's stream and buffer encodings. written produces one sample of each type, which
 * the tests read back both with ByteUtil and with DataInputStream. This shows a big-endian int and
 * float, and strings stored as an int length followed by UTF-8 bytes, with empty and null strings
 * kept apart. Truncated input must raise EOFException.
 */
package com.melverio.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

/** The stream and buffer forms that replays and records are archived in. */
public class ByteUtilTest {

	/**
	 * The non-ASCII characters make the UTF-8 byte length differ from the char count.
	 */
	private static final String NAME = "Hiker \u00e9\u4e2d";

	private static byte[] written() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteUtil.writeInt(out, -123456789);
		ByteUtil.writeFloat(out, -812.7903f);
		ByteUtil.writeString(out, NAME);
		ByteUtil.writeString(out, "");
		ByteUtil.writeString(out, null);
		return out.toByteArray();
	}

	@Test
	public void streamValuesRoundTrip() throws IOException {
		InputStream in = new ByteArrayInputStream(written());
		assertEquals(-123456789, ByteUtil.readInt(in));
		assertEquals(-812.7903f, ByteUtil.readFloat(in), 0f);
		assertEquals(NAME, ByteUtil.readString(in));
		assertEquals("", ByteUtil.readString(in));
		assertNull(ByteUtil.readString(in));
		// -1 shows that the reads used up exactly the bytes that were written.
		assertEquals(-1, in.read());
	}

	/** The replay server reads the uploaded record with DataInputStream. */
	@Test
	public void streamIsBigEndianWithLengthPrefixedUtf8() throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(written()));
		assertEquals(-123456789, in.readInt());
		assertEquals(-812.7903f, in.readFloat(), 0f);
		// The first int after the float is the name's UTF-8 byte length, not its char count.
		byte[] name = new byte[in.readInt()];
		in.readFully(name);
		assertEquals(NAME, new String(name, "UTF-8"));
	}

	@Test(expected = EOFException.class)
	public void truncatedIntFails() throws IOException {
		ByteUtil.readInt(new ByteArrayInputStream(new byte[3]));
	}

	@Test(expected = EOFException.class)
	public void truncatedStringFails() throws IOException {
		byte[] data = written();
		// Dropping the first 8 bytes (the int and float) starts the stream at the name's length
		// prefix; cutting 14 bytes from the end leaves fewer bytes than that prefix asks for.
		ByteUtil.readString(new ByteArrayInputStream(Arrays.copyOfRange(data, 8, data.length - 14)));
	}

	@Test
	public void bufferStringsRoundTrip() {
		ByteBuffer buf = ByteBuffer.allocate(64);
		ByteUtil.writeString(buf, NAME);
		ByteUtil.writeString(buf, null);
		// flip sets the limit to the bytes written and the position back to 0, so the reads start
		// at the first string.
		buf.flip();
		assertEquals(NAME, ByteUtil.readString(buf));
		assertNull(ByteUtil.readString(buf));
	}
}
