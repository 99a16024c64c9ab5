package com.melverio.game.model;

import android.content.Context;

import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.Texture;

/**
 * A component of the fixed table in com.melverio.D; its textures are named by resource ids that
 * pack the component id in the high 16 bits and the texture index in the low 16 bits.
 */
public class FixComponent extends Component {

	public FixComponent(Context context, int id, OpenGLImage[] imgs, Texture[] textures) {
		super(context, id, imgs, textures);
	}

	/**
	 * Keeps the image of the texture with this resource id in GL while the component is loaded.
	 */
	public void enableTexture(int resid) {
		setTextureEnabled(resid & 0xffff, true);
	}
}
