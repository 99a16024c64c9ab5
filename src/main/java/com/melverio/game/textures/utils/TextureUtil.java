/*
 * Splits a texture into a grid of cells and writes per-cell texture coordinates, and writes RGBA
 * colors as four floats (16 bytes) into a ByteBuffer or byte array. split walks the grid row by
 * row. It hands each cell's corners to the FrameFiller taken from FILLERS.get(), which appends the
 * cell's two triangles to one array. The constants give bytes per point: 12 for three position
 * floats, 8 for two texture floats, 16 for a color. A two-triangle quad has 6 points and a strip
 * has 4.
 */
package com.melverio.game.textures.utils;

import com.melverio.game.textures.Texture;
import com.melverio.game.utils.ByteUtil;

import java.nio.ByteBuffer;

public class TextureUtil {

	public static final int VECTOR_POINT_BYTE = 12;
	public static final int TEXTURE_POINT_BYTE = 8;
	public static final int COLOR_POINT_BYTE = 16;

	public static final int FRAME_TRI_VECTOR_BYTES = 6 * VECTOR_POINT_BYTE;
	public static final int FRAME_TRI_TEXTURE_BYTES = 6 * TEXTURE_POINT_BYTE;

	public static final int FRAME_STRIP_VECTOR_BYTES = 4 * VECTOR_POINT_BYTE;
	public static final int FRAME_STRIP_TEXTURE_BYTES = 4 * TEXTURE_POINT_BYTE;

	public static final int FRAME_STRIP_POINTS = 4;
	public static final int FRAME_TRI_POINTS = 6;

	public static final int FRAME_STRIP_COLOR_BYTES = 4 * COLOR_POINT_BYTE;

	private static FillerLocal FILLERS = new FillerLocal();

	public static byte[] split(Texture texture) {
		return split(texture, texture._row, texture._col);
	}

	public static byte[] split(Texture texture, int row, int col) {
		// Each cell takes FRAME_TRI_TEXTURE_BYTES (48), so a 2 by 3 grid gives 6 cells and 288
		// bytes.
		byte[] data = new byte[row * col * FRAME_TRI_TEXTURE_BYTES];
		float unity = texture._height / row;
		float unitx = texture._width / col;

		float y1 = 0.0f;
		int index = 0;

		FrameFiller filler = FILLERS.get()._fFiller;

		for (int i = 0; i < row; i++) {
			float x1 = 0f;
			float y2 = y1 + unity;

			for (int j = 0; j < col; j++) {
				float tempX1 = texture.getPicX(x1);
				x1 += unitx;
				float tempX2 = texture.getPicX(x1);
				// The lower edge y2 goes in as the first Y and the upper edge y1 as the second, so
				// the two rows reach the filler swapped.
				float tempY1 = texture.getPicY(y2);
				float tempY2 = texture.getPicY(y1);

				// The one filler is reused for every cell, so it is cleared first;
				// appendTrianglesT returns the next write index.
				filler.clear();
				filler.addTexturePoints(tempX1, tempY1, tempX2, tempY2);
				index = filler.appendTrianglesT(data, index);
			}
			y1 = y2;
		}
		return data;
	}

	public static void appendColor(float r, float g, float b, float a,
			ByteBuffer colorBuffer) {
		colorBuffer.putFloat(r);
		colorBuffer.putFloat(g);
		colorBuffer.putFloat(b);
		colorBuffer.putFloat(a);
	}

	public static void appendColor(int argb, ByteBuffer colorBuffer) {
		// Bytes are taken from the lowest: b, g, r, then a after three shifts, and the mask drops
		// the sign bits the shifts carry in. 0x80FF0000 gives a 128, r 255, g 0, b 0, written as
		// r, g, b, a: 1, 0, 0, about 0.502.
		float b = (argb & 0xFF);
		argb = argb >> 8;
		float g = (argb & 0xFF);
		argb = argb >> 8;
		float r = (argb & 0xFF);
		argb = argb >> 8;
		float a = (argb & 0xFF);

		colorBuffer.putFloat(r / 255f);
		colorBuffer.putFloat(g / 255f);
		colorBuffer.putFloat(b / 255f);
		colorBuffer.putFloat(a / 255f);
	}

	public static void appendColor(float[] c, int start, ByteBuffer colorBuffer) {
		colorBuffer.putFloat(c[start++]);
		colorBuffer.putFloat(c[start++]);
		colorBuffer.putFloat(c[start++]);
		colorBuffer.putFloat(c[start++]);
	}

	public static void appendColor(int argb, byte[] colorBuffer) {
		float b = (argb & 0xFF);
		argb = argb >> 8;
		float g = (argb & 0xFF);
		argb = argb >> 8;
		float r = (argb & 0xFF);
		argb = argb >> 8;
		float a = (argb & 0xFF);

		ByteUtil.toBytes(r / 255f, colorBuffer, 0);

		ByteUtil.toBytes(g / 255f, colorBuffer, 4);

		ByteUtil.toBytes(b / 255f, colorBuffer, 8);

		ByteUtil.toBytes(a / 255f, colorBuffer, 12);
	}

	public static void appendColor(float r, float g, float b, float a,
			byte[] colorBuffer) {

		ByteUtil.toBytes(r, colorBuffer, 0);

		ByteUtil.toBytes(g, colorBuffer, 4);

		ByteUtil.toBytes(b, colorBuffer, 8);

		ByteUtil.toBytes(a, colorBuffer, 12);

	}

	public static void appendColor(float r, float g, float b, float a,
			byte[] colorBuffer, int offset) {

		ByteUtil.toBytes(r, colorBuffer, offset);

		// offset grows by 4 before each later write, so the floats land at offset, +4, +8 and +12.
		ByteUtil.toBytes(g, colorBuffer, offset += 4);

		ByteUtil.toBytes(b, colorBuffer, offset += 4);

		ByteUtil.toBytes(a, colorBuffer, offset += 4);
	}

	public static FillBuffers getFillBuffer() {
		return FILLERS.get();
	}

	/**
	 * Resets FillBuffers._id and replaces FILLERS, so later getFillBuffer calls are served by the
	 * new holder.
	 */
	public static void initThreadLocal() {
		FillBuffers._id = 0;
		FILLERS = new FillerLocal();
	}
}
