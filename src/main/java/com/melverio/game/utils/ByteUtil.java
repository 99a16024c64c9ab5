package com.melverio.game.utils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Byte helpers. The byte[] writers fill GL vertex data and use the little-endian order of the
 * direct buffers made by byteBuffer. The stream readers and writers use big-endian order, and a
 * string is its UTF-8 length as an int (-1 for null) followed by the UTF-8 bytes.
 */
public class ByteUtil {

	public static ByteBuffer byteBuffer(int size) {
		ByteBuffer buf = ByteBuffer.allocateDirect(size);
		buf.order(ByteOrder.nativeOrder());
		return buf;
	}

	public static void writeIntLittleEndian(int v, byte[] bytes, int offset) {
		bytes[offset] = (byte) v;
		bytes[offset + 1] = (byte) (v >> 8);
		bytes[offset + 2] = (byte) (v >> 16);
		bytes[offset + 3] = (byte) (v >> 24);
	}

	public static void toBytes(float f, byte[] bytes, int offset) {
		writeIntLittleEndian(Float.floatToIntBits(f), bytes, offset);
	}

	/**
	 * Writes count floats of src from start. Returns the offset after the last byte written.
	 */
	public static int toBytes(float[] src, int start, int count, byte[] bytes, int offset) {
		int end = start + count;
		for (int i = start; i < end; i++) {
			toBytes(src[i], bytes, offset);
			offset += 4;
		}
		return offset;
	}

	/**
	 * Writes count vectors of srcdim floats, each widened to dstdim floats with the fill value.
	 * For example, count 3, srcdim 2, fill 0 and dstdim 3 turn x,y pairs into x,y,0 vertices.
	 */
	public static int toBytes(float[] src, int start, int count, int srcdim, int fill, int dstdim,
			byte[] bytes, int offset) {
		for (int i = 0; i < count; i++) {
			offset = toBytes(src, start, srcdim, bytes, offset);
			start += srcdim;
			for (int j = srcdim; j < dstdim; j++) {
				toBytes(fill, bytes, offset);
				offset += 4;
			}
		}
		return offset;
	}

	public static int readInt(InputStream is) throws IOException {
		int b0 = is.read();
		int b1 = is.read();
		int b2 = is.read();
		int b3 = is.read();
		if ((b0 | b1 | b2 | b3) < 0) {
			throw new EOFException();
		}
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	public static void writeInt(OutputStream out, int v) throws IOException {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	public static float readFloat(InputStream is) throws IOException {
		return Float.intBitsToFloat(readInt(is));
	}

	public static void writeFloat(OutputStream out, float f) throws IOException {
		writeInt(out, Float.floatToIntBits(f));
	}

	public static String readString(InputStream is) throws IOException {
		int len = readInt(is);
		if (len < 0) {
			return null;
		}
		byte[] bytes = new byte[len];
		if (IOUtil.read(is, bytes, 0, len) < len) {
			throw new EOFException();
		}
		return new String(bytes, "UTF-8");
	}

	public static void writeString(OutputStream out, String s) throws IOException {
		if (s == null) {
			writeInt(out, -1);
			return;
		}
		byte[] bytes = s.getBytes("UTF-8");
		writeInt(out, bytes.length);
		out.write(bytes);
	}

	public static float readFloat(ByteBuffer buf) {
		return buf.getFloat();
	}

	public static void writeFloat(ByteBuffer buf, float f) {
		buf.putFloat(f);
	}

	public static String readString(ByteBuffer buf) {
		int len = buf.getInt();
		if (len < 0) {
			return null;
		}
		byte[] bytes = new byte[len];
		buf.get(bytes);
		try {
			return new String(bytes, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}

	public static void writeString(ByteBuffer buf, String s) {
		if (s == null) {
			buf.putInt(-1);
			return;
		}
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			bytes = new byte[0];
		}
		buf.putInt(bytes.length);
		buf.put(bytes);
	}
}
