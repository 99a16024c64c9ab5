package com.melverio.game.textures.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Collects rectangles and writes them as GL_TRIANGLES: six points per rectangle, in the order
 * left-top, left-bottom, right-top, left-bottom, right-bottom, right-top. Vertex points take 3
 * floats (z = 0), texture points 2 floats, all in native byte order. Vertex and texture rectangles
 * are added in pairs, (x1, y1) the left-bottom corner and (x2, y2) the right-top one.
 */
public class FrameFiller {

	private float[] _vpoints = new float[4 * 9];
	private int _vcount;

	private float[] _tpoints = new float[4 * 9];
	private int _tcount;

	private ByteBuffer _wrap;

	public void clear() {
		_vcount = 0;
		_tcount = 0;
	}

	public void addVertexPoints(float x1, float y1, float x2, float y2) {
		_vpoints = put(_vpoints, _vcount++, x1, y1, x2, y2);
	}

	public void addTexturePoints(float x1, float y1, float x2, float y2) {
		_tpoints = put(_tpoints, _tcount++, x1, y1, x2, y2);
	}

	/**
	 * Adds the UV rectangle of the picture rectangle (x1, y1)-(x2, y2).
	 */
	public void addTexturePoints(ITextureMapper mapper, float x1, float y1, float x2, float y2) {
		addTexturePoints(mapper.getTextureX(x1), mapper.getTextureY(y1),
				mapper.getTextureX(x2), mapper.getTextureY(y2));
	}

	private static float[] put(float[] arr, int rect, float x1, float y1, float x2, float y2) {
		int i = rect * 4;
		if (i + 4 > arr.length) {
			float[] n = new float[arr.length * 2];
			System.arraycopy(arr, 0, n, 0, arr.length);
			arr = n;
		}
		arr[i] = x1;
		arr[i + 1] = y1;
		arr[i + 2] = x2;
		arr[i + 3] = y2;
		return arr;
	}

	public int getRects() {
		return _vcount;
	}

	/**
	 * Writes the vertex rectangles at the buffer's position and moves it on.
	 */
	public void appendTrianglesV(ByteBuffer buffer) {
		appendTriangles(buffer, _vpoints, _vcount, true);
	}

	/**
	 * Writes the texture rectangles at the buffer's position and moves it on.
	 */
	public void appendTrianglesT(ByteBuffer buffer) {
		appendTriangles(buffer, _tpoints, _tcount, false);
	}

	private static void appendTriangles(ByteBuffer buffer, float[] points, int count, boolean z) {
		for (int r = 0; r < count; r++) {
			int i = r * 4;
			float x1 = points[i], y1 = points[i + 1], x2 = points[i + 2], y2 = points[i + 3];
			put(buffer, x1, y2, z);
			put(buffer, x1, y1, z);
			put(buffer, x2, y2, z);
			put(buffer, x1, y1, z);
			put(buffer, x2, y1, z);
			put(buffer, x2, y2, z);
		}
	}

	/**
	 * Writes the texture rectangles into data from index and returns the index after them.
	 */
	public int appendTrianglesT(byte[] data, int index) {
		if (_wrap == null || _wrap.array() != data) {
			_wrap = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
		}
		_wrap.position(index);
		appendTrianglesT(_wrap);
		return _wrap.position();
	}

	/** A point: x, y, and z = 0 for a vertex point. */
	private static void put(ByteBuffer b, float x, float y, boolean z) {
		b.putFloat(x);
		b.putFloat(y);
		if (z) {
			b.putFloat(0f);
		}
	}
}
