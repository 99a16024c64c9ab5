/*
 * Objects that load and save their state through a ByteBuffer and report an integer id.
 */
package com.melverio.game.archive;

import java.nio.ByteBuffer;

public interface IByteObj {

	public void load(ByteBuffer buf);

	public void save(ByteBuffer buf);

	public int getId();
	
}
