package com.melverio.game.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.TextureParameters;

import java.io.IOException;
import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A group of images and the textures cut from them, loaded into GL and released together. Each
 * image owns one GL texture name in its _textureid. The manager asks for the component to be
 * loaded or unloaded, and sync applies that on the GL thread: only images used by an enabled
 * texture are kept in GL. An image that is bound before it was loaded is uploaded on the spot.
 */
public class Component {

	protected Context _context;
	protected OpenGLImage[] _imgs;
	protected Texture[] _textures;
	/** Whether each texture's image is kept in GL while the component is loaded. */
	protected boolean[] _enabled;
	/** Whether the component is asked to be in GL. */
	protected boolean _require;
	/** Set when _require or _enabled changed since the last sync. */
	protected boolean _dirty;

	public Component(Context context, int id, OpenGLImage[] imgs, Texture[] textures) {
		_context = context;
		_imgs = imgs;
		_textures = textures;
		_enabled = new boolean[textures.length];
		for (int i = 0; i < imgs.length; i++) {
			imgs[i]._index = i;
			if (imgs[i]._param == null) {
				imgs[i]._param = TextureParameters.linearRepeat;
			}
		}
		for (int i = 0; i < textures.length; i++) {
			textures[i].setComponent(this);
			_enabled[i] = true;
		}
	}

	/**
	 * Returns the texture at index, the low 16 bits of a resource id.
	 */
	public Texture getTexture(int index) {
		return _textures[index];
	}

	public Texture[] getTextures(int start, int count) {
		Texture[] arr = new Texture[count];
		System.arraycopy(_textures, start, arr, 0, count);
		return arr;
	}

	public void disableTextureAll() {
		for (int i = 0; i < _enabled.length; i++) {
			_enabled[i] = false;
		}
		_dirty = true;
	}

	protected void setTextureEnabled(int index, boolean enabled) {
		_enabled[index] = enabled;
		_dirty = true;
	}

	/**
	 * Always marks the component for the next sync, so images bound before their component was
	 * loaded are also released when it is unloaded.
	 */
	void require(boolean require) {
		_require = require;
		_dirty = true;
	}

	/**
	 * The GL context was lost with its textures, so every image counts as unloaded and is
	 * uploaded again by the next sync or bind.
	 */
	void refresh() {
		for (int i = 0; i < _imgs.length; i++) {
			_imgs[i]._loaded = false;
			_imgs[i]._textureid[0] = 0;
		}
		_dirty = true;
	}

	/**
	 * Uploads the images the component needs and deletes the others. Returns whether any image
	 * was uploaded or deleted.
	 */
	boolean sync(GL10 gl) {
		if (!_dirty) {
			return false;
		}
		_dirty = false;
		boolean changed = false;
		for (int i = 0; i < _imgs.length; i++) {
			OpenGLImage img = _imgs[i];
			boolean need = _require && isUsed(img);
			if (need && !img._loaded) {
				loadImage(gl, img);
				changed = true;
			} else if (!need && img._loaded) {
				deleteImage(gl, img);
				changed = true;
			}
		}
		return changed;
	}

	private boolean isUsed(OpenGLImage img) {
		for (int i = 0; i < _textures.length; i++) {
			if (_enabled[i] && _textures[i]._nativeRef == img) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Decodes the image and uploads it under a new GL name. A missing bitmap still marks the image
	 * loaded, so it is not decoded again on every bind.
	 */
	protected void loadImage(GL10 gl, OpenGLImage img) {
		Bitmap bitmap = null;
		try {
			bitmap = img.parseBitmap(_context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		gl.glGenTextures(1, img._textureid, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img._textureid[0]);

		TextureParameters param = img._param;
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, param.textureMinFilter);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, param.textureMagFilter);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, param.textureWrapS);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, param.textureWrapT);

		if (bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		}
		int errorcode = gl.glGetError();
		if (errorcode != 0) {
			Log.e("Component.loadImage", img._path + ": " + errorcode);
		}
		img._loaded = true;
	}

	protected void deleteImage(GL10 gl, OpenGLImage img) {
		gl.glDeleteTextures(1, img._textureid, 0);
		img._textureid[0] = 0;
		img._loaded = false;
	}

	public void bindTexture(OpenGLImage img, GL10 gl) {
		if (!img._loaded) {
			loadImage(gl, img);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, img._textureid[0]);
	}

	/**
	 * Replaces the part of the image at x, y with the bitmap. The caller keeps the bitmap.
	 */
	public void loadSubtexture(GL10 gl, OpenGLImage img, Bitmap bitmap, int x, int y) {
		bindTexture(img, gl);
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap);
	}

	/**
	 * Replaces the part of the image at x, y with width * height RGBA bytes.
	 */
	public void loadSubtexture(GL10 gl, OpenGLImage img, Buffer buffer, int x, int y, int width,
			int height) {
		bindTexture(img, gl);
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height, GL10.GL_RGBA,
				GL10.GL_UNSIGNED_BYTE, buffer);
	}
}
