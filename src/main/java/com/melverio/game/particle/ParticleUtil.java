/*
 * Helpers that turn a particle's position, offset, size, scale and rotation into quad corners and
 * pack the corners as two triangles of bytes. They also copy byte chunks into an interleaved
 * buffer at a fixed stride.
 */
package com.melverio.game.particle;

import android.util.FloatMath;

import com.melverio.game.utils.ByteUtil;
import com.melverio.game.utils.MathUtil;

import java.nio.ByteBuffer;

public class ParticleUtil {
	
	
	
	/**
	 * Fills varr with four corner x,y pairs. Pair 2-3 is the rotated, scaled offset plus the
	 * position; pairs 0-1 and 6-7 each add one rotated edge, and pair 4-5 adds both. With no
	 * rotation, zero offset, position (10,20), width 37, height 23 and scale 1, the pairs are
	 * (10,43), (10,20), (47,43) and (47,20).
	 */
	public static void transVertex(Particle p, float[] varr){
		
		float radius = MathUtil.toRadians(p._degree);

		float cos = FloatMath.cos(radius);
		float sin = FloatMath.sin(radius);
		
		float x = p.getOffsetx() * p.getScalex();
		float y = p.getOffsety() * p.getScaley();
		
		varr[2] = x * cos - y * sin + p._x;
		varr[3] = x * sin + y * cos + p._y;	
		
		
		x = p.getHeight() * p.getScalex();
		varr[0] = - x * sin;
		varr[1] = x * cos;
		
		y = p.getWidth() * p.getScaley();
		varr[6] = y * cos;
		varr[7] = y * sin;
		

		varr[4] = varr[2] + varr[0] + varr[6];
		varr[5] = varr[3] + varr[1] + varr[7];
		
		varr[0] += varr[2];
		varr[1] += varr[3];
		
		varr[6] += varr[2];
		varr[7] += varr[3];
		
	}
	
	
	/**
	 * Writes six 12-byte vertices (72 bytes). Slot 3 repeats slot 1, slot 5 repeats slot 2, and
	 * slot 4 comes from varr 6-7, giving two triangles that share an edge.
	 */
	public static void toVectorTri(float[] points, byte[] vbuffer){
		ByteUtil.toBytes(points, 0, 3, 2, 0, 3, vbuffer, 0);
	
		System.arraycopy(vbuffer, 12, vbuffer, 36, 12);
		ByteUtil.toBytes(points, 6, 2, vbuffer, 48);
		
		System.arraycopy(vbuffer, 24, vbuffer, 60, 12);
		
	}
	
	public static void fillBuffer(byte[] bytes, int times, ByteBuffer buffer, int offset){
		
		buffer.position(offset);
		
		for(int i = 0; i< times; i++){
			buffer.put(bytes);
		}
	}
	
	public static void fillBuffer(byte[] bytes, int times, ByteBuffer buffer, int offset, int stride){
		
		for(int i = 0; i< times; i++){
			buffer.position(offset);
			buffer.put(bytes);
			offset += stride;
		}
		
	}
	/**
	 * Copies consecutive unit-byte chunks into slots stride apart. For example, unit 12, times 6
	 * and stride 20 interleave six positions into 20-byte vertex records.
	 */
	public static void fillBuffer(byte[] bytes, int pos, int unit, int times, ByteBuffer buffer, int offset, int stride){
		
		for(int i = 0; i< times; i++){
			buffer.position(offset);
			buffer.put(bytes, pos, unit);
			pos += unit;
			offset += stride;
		}
		
	}
	
	/**
	 * Works like the previous overload, but the source advances by jump, so a jump of 0 repeats
	 * one chunk.
	 */
	public static void fillBuffer(byte[] bytes, int pos, int unit, int jump, int times, ByteBuffer buffer, int offset, int stride){
		
		for(int i = 0; i< times; i++){
			buffer.position(offset);
			buffer.put(bytes, pos, unit);
			pos += jump;
			offset += stride;
		}
		
	}
	
	
}
