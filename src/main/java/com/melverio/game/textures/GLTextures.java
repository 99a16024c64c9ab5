/*
 * Manages OpenGL ES texture names for a fixed set of images and loads each image's bitmap from
 * assets on demand. init links the Texture objects to this manager and numbers the OpenGLImage
 * entries. The _gltextures array is indexed by each image's _index, and a Texture reaches its name
 * through its _nativeRef image. Binding first calls assureLoaded, which generates a name if
 * needed, decodes the bitmap, applies the image's filtering and wrapping, and uploads it. The
 * range methods load or delete runs of images, and genGLTextures or delGLTextures reset every
 * image so that later binds load it again.
 */
package com.melverio.game.textures;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class GLTextures {
	
	/**
	 * These are shared parameter sets: init gives every image the same linearRepeat object, so
	 * changing its fields affects all images still using it.
	 */
	public static TextureParameters linearRepeat = new TextureParameters();
	public static TextureParameters nearestRepeat = new TextureParameters();
	/**
	 * When true, texture loads, generations and deletions print image paths to standard error.
	 */
	public static boolean debug = false;
	
	static{
		linearRepeat.textureMagFilter = GL10.GL_LINEAR;
		linearRepeat.textureMinFilter = GL10.GL_LINEAR;
		linearRepeat.textureWrapS = GL10.GL_REPEAT;
		linearRepeat.textureWrapT = GL10.GL_REPEAT;
		
		nearestRepeat.textureMagFilter = GL10.GL_NEAREST;
		nearestRepeat.textureMinFilter = GL10.GL_NEAREST;
		nearestRepeat.textureWrapS = GL10.GL_REPEAT;
		nearestRepeat.textureWrapT = GL10.GL_REPEAT;
	}
	
	/**
	 * Each Texture refers to its image through _nativeRef.
	 */
	protected Texture[] _textures;
	protected OpenGLImage[] _nativeImgs;
	/**
	 * Holds one GL texture name per image, with 0 meaning none yet. It is sized by the
	 * constructor's count, which must be at least the number of images later passed to init, or
	 * name lookups go out of bounds.
	 */
	protected int[] _gltextures;
	protected Resources _resource;
	protected int _texturecount;
	protected int _imgcount;

	public GLTextures(Resources resource, int count) {
		_resource = resource;
		_gltextures = new int[count];
	}

	public Texture getGLTexture(int iIndex) {
		// Only the low 16 bits of the id are used as the index, so 0x10005 selects texture 5.
		return _textures[0xffff & iIndex];
	}

	public Texture[] getGLTexture(int start, int count) {
		
		start = start & 0xffff;
		
		// The range is clipped at the end. For example, start 3 and count 10 with 8 textures give
		// min(8, 13) - 3 = 5 textures. A start at or past the end returns null.
		if (start < _texturecount) {
			count = Math.min(_texturecount, start + count);
			count -= start;

			Texture[] tarr = new Texture[count];
			System.arraycopy(_textures, start, tarr, 0, count);
			return tarr;
		}
		return null;
	}
	
	public int getGLTexture(int start, int count, Texture[] arr, int index) {
		start = start & 0xffff;
		// Clips the range the same way as above. Returns how many textures were copied into arr
		// starting at index, or 0 when start is past the end.
		if (start < _texturecount) {
			count = Math.min(_texturecount, start + count);
			count -= start;
			System.arraycopy(_textures, start, arr, index, count);
			return count;
		}
		return 0;
	}

	public Texture getGLTextureByIndex(int iIndex) {
		// Unlike getGLTexture, this takes the index unmasked and returns null above the range
		// instead of throwing.
		if (iIndex < _texturecount) {
			return _textures[iIndex];
		}
		return null;
	}
	
	public void loadTexturesAll(Resources resource, GL10 gl) throws IOException {
		// Images that are already loaded are skipped inside assureLoaded.
		for(int i = 0; i < _imgcount; i++){
			this.assureLoaded(gl, i);
		}
	}

	/**
	 * Each image's _index is set to its array position, which binding and the range load/delete
	 * methods rely on. Every image starts with linearRepeat.
	 */
	public void init(OpenGLImage[] glImage, Texture[] textures) {
		_nativeImgs = glImage;
		_textures = textures;
		_texturecount = _textures.length;
		_imgcount = _nativeImgs.length;
		
		for(int i = 0; i < _texturecount; i++){
			_textures[i].setTextures(this);
		}
		
		for(int i = 0; i < _imgcount; i++){
			_nativeImgs[i]._index = i;
		}
		
		initLoadingParameter(_nativeImgs);
	
	}
	
	public OpenGLImage[] getImgsForLoad(){
		return _nativeImgs;
	}
	
	public Texture[] getTexturesAll(){
		Texture[] arr = new Texture[_texturecount];
		System.arraycopy(_textures, 0, arr, 0, _texturecount);
		return arr;
	}
	
	public void bindTexture(Texture texture, GL10 gl){
		assureLoaded(gl, texture._nativeRef );
		// The name is looked up by the image's _index; assureLoaded has just filled it if it was
		// 0.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _gltextures[texture._nativeRef._index] );
	}
	
	public void bindTexture(OpenGLImage gltexture, GL10 gl){
		assureLoaded(gl, gltexture );
		gl.glBindTexture ( GL10.GL_TEXTURE_2D,  _gltextures[gltexture._index] );
	}

	protected void assureLoaded(GL10 gl, int iImageIdx){
		assureLoaded(gl, _nativeImgs[iImageIdx]);
	}
	
	public void assureLoaded(GL10 gl, OpenGLImage glimg){	
		// A name is generated only while the image is unloaded and has none (genGLTextures may have
		// made it already); after that, callers just bind.
		if(glimg._loaded == false){
			if(_gltextures[glimg._index] == 0)
				gl.glGenTextures(1, _gltextures, glimg._index);
			loadTexture(gl, glimg);		
		}
	}

	/**
	 * Decodes, binds, configures, then uploads. The image is marked loaded even when decoding
	 * yields null, so a missing asset leaves an empty texture that is not retried until a reset.
	 */
	protected void loadTexture(GL10 gl, OpenGLImage glimg) {
		try {
			AssetManager asset = _resource.getAssets();
			Bitmap b = parseBitmap(asset, glimg);
			if(debug)
				System.err.println("GLTextures.loadTexture()-->" + glimg._path);
			
			TextureParameters param = glimg._param;
			
			// Parameters apply to whichever texture is bound, so the bind must come first.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, _gltextures[glimg._index]);
			
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MIN_FILTER, param.textureMinFilter);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_MAG_FILTER, param.textureMagFilter);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_S, param.textureWrapS);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D,
					GL10.GL_TEXTURE_WRAP_T, param.textureWrapT);
			
			if(b != null){
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
				// The pixels now live in GL memory, so the bitmap's native memory is released at
				// once.
				b.recycle();
			}
			
			// GL errors are only logged, never thrown.
			int errorcode = gl.glGetError();
			if(errorcode != 0)
				Log.e("assureLoaded.error", Integer.toString(errorcode));
			
			glimg._loaded = true;
			
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * tIndex is an image index, used both to ensure loading and to pick the name. The bitmap is
	 * recycled after upload, so callers must not use it afterwards.
	 */
	public void loadSubtexture(GL10 gl, int tIndex, Bitmap bitmap, int x, int y){
		this.assureLoaded(gl, tIndex);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _gltextures[tIndex]);
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap);
		
		int errorcode = gl.glGetError();
		if(errorcode != 0)
			Log.e("loadSubtexture.error", Integer.toString(errorcode));
		bitmap.recycle();
	}
	
	public void loadSubtexture(GL10 gl, int tIndex, Buffer bitmapBuffer, int x, int y, int width, int height){
		this.assureLoaded(gl, tIndex);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _gltextures[tIndex]);
		// The buffer must hold width*height RGBA pixels with one byte per channel. Unlike the
		// Bitmap overload, this one leaves the buffer to the caller.
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, bitmapBuffer);
		
		int errorcode = gl.glGetError();
		if(errorcode != 0)
			Log.e("loadSubtexture.error", Integer.toString(errorcode));
	}
	
	/**
	 * Any exception, including a missing file, is logged and becomes a null bitmap.
	 */
	protected Bitmap parseBitmap(final AssetManager asset, OpenGLImage glimg) throws IOException {
		Bitmap b;
		try {
			// ResPath decodes through a Context; this one hands it the assets given here.
			InputStream is = glimg._path.decode(new ContextWrapper(null) {
				@Override
				public AssetManager getAssets() {
					return asset;
				}
			});
			b = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			Log.e("parseBitmap", "file not found:" + glimg._path);
			b = null;
		}
		return b;
	}
	
	protected void initLoadingParameter(OpenGLImage[] glimages) {
		for(int i = 0; i < _imgcount; i++){
			glimages[i]._param = linearRepeat;
		}
	}

	/**
	 * Walks [start, end) in runs of equal _loaded state and deletes each loaded run with one call.
	 * For example, flags loaded, loaded, unloaded, loaded over 0..4 delete [0,2) and [3,4). start
	 * must be a valid index even when the range is empty.
	 */
	public void assureDelGLTextures(GL10 gl, int start, int end) {
		int tstart = start;
		boolean tloaded = _nativeImgs[start]._loaded;
		for (int i = start + 1; i < end; i++) {
			boolean b = _nativeImgs[i]._loaded;
			if (b != tloaded) {
				if (tloaded) {
					delGLTextures(gl, tstart, i);
				}
				tloaded = b;
				tstart = i;
			}
		}
		if (tloaded) {
			delGLTextures(gl, tstart, end);
		}
	}

	private void delGLTextures(GL10 gl, int start, int end) {
		gl.glDeleteTextures(end - start, _gltextures, start);
		// Zeroed names make assureLoaded generate fresh names on the next bind.
		Arrays.fill(_gltextures, start, end, 0);
		for (int i = start; i < end; i++) {
			_nativeImgs[i]._loaded = false;
			if(debug)
				System.err.println("GLTextures.delGLTextures()<--" + _nativeImgs[i]._path);
		}
	}
	
	/**
	 * Mirrors assureDelGLTextures: each run of unloaded images gets its names from one
	 * glGenTextures call and is then loaded image by image.
	 */
	public void assureLoadGLTextures(GL10 gl, int start, int end) {
		int tstart = start;
		boolean tloaded = _nativeImgs[start]._loaded;
		for (int i = start + 1; i < end; i++) {
			boolean b = _nativeImgs[i]._loaded;
			if (b != tloaded) {
				if (tloaded == false) {
					loadGLTextures(gl, tstart, i);
				}
				tloaded = b;
				tstart = i;
			}
		}
		if (tloaded == false) {
			loadGLTextures(gl, tstart, end);
		}
	}
	
	private void loadGLTextures(GL10 gl, int start, int end) {
		gl.glGenTextures(end - start, _gltextures, start);
		for (int i = start; i < end; i++) {
			loadTexture(gl, _nativeImgs[i]);
		}
	}

	/**
	 * Marks every image unloaded and replaces all names, deleting the old ones first. Images are
	 * loaded again on their next bind or range load.
	 */
	public void genGLTextures(GL10 gl) {
		for (int i = 0; i < _imgcount; i++) {
			_nativeImgs[i]._loaded = false;
			if(debug)
				System.err.println("GLTextures.genGLTextures():@ " + _nativeImgs[i]._path);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// glDeleteTextures ignores zero entries, so slots that were never filled cause no error.
		gl.glDeleteTextures(_imgcount, _gltextures, 0);
		gl.glGenTextures(_imgcount, _gltextures, 0);
	}

	public void delGLTextures(GL10 gl) {
		gl.glDeleteTextures(_imgcount, _gltextures, 0);
		// After this every slot is 0, so the next assureLoaded generates a new name instead of
		// reusing a deleted one.
		Arrays.fill(_gltextures, 0);
		for (int i = 0; i < _imgcount; i++) {
			_nativeImgs[i]._loaded = false;
			if(debug)
				System.err.println("GLTextures.delGLTextures():X " + _nativeImgs[i]._path);
		}
	}
}
