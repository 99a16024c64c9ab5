/*
 * Common contract for typed arrays that cache one looked-up value and serialise through a
 * ByteBuffer.
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public interface IData{
	
	void calc(int index, float ratio);
	
	void calc(int index);
	
	void save(ByteBuffer buf);
	
	void save(ByteBuffer buf, int len);
	
	void load(ByteBuffer buf, int size);
	
	int size();

	
}
