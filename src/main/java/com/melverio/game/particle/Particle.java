/*
 * Base particle: subclasses set _finish when done and write their vertex data into a shared GL
 * buffer. recycle is an empty hook.
 */
package com.melverio.game.particle;

import com.melverio.game.drawable.LayoutSupport;
import com.melverio.game.model.ISprite;

import java.nio.ByteBuffer;

public abstract class Particle extends LayoutSupport  implements ISprite{
	
	protected boolean _finish;
	
	public boolean isFinished() {
		return _finish;
	}
	
	public abstract void fillBuffer(ByteBuffer glbuffer);
	
	public void recycle(){
		
	}
}
