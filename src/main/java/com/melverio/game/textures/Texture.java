package com.melverio.game.textures;

import android.graphics.Bitmap;

import com.melverio.game.model.Component;
import com.melverio.game.textures.utils.ITextureMapper;
import com.melverio.game.textures.utils.TextureUtil;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The rectangular region of the image part.
 *
 */
public class Texture implements ITextureMapper{

	/** The reference of the image. */
    public OpenGLImage _nativeRef;

    /** The x-coordinate position of the texture on the image. */
    public float _x = 0f;
    /** The y-coordinate position of the texture on the image. */
    public float _y = 0f;

    /** The width of texture. */
    public float _width = 0f;
    /** The height of texture. */
    public float _height = 0f;
    /** The vertex which describe the texture, used by FEO mode.  */
    public byte[] _tileBytes;

    public int _row = 1;
    public int _col = 1;

    public float _scale = 1;

    private Component _component;
    
    /**
     * Construct a texture with the OpenGLImage and the size of the texture.
     * 
     * @param nativeImg The OpenGLImage.
     * @param width The width of the texture.
     * @param height The height of the texture.
     */
    public Texture(OpenGLImage nativeImg, float width, float height) {
        // Takes the region at the image origin (0, 0).
        this(nativeImg, 0, 0, width, height);
    }
    
    /**
     * Construct a texture with the OpenGLImage and the texture size, and divided it. 
     * 
     * @param nativeImg The OpenGLImage.
     * @param width The width of the texture.
     * @param height The height of the texture.
     * @param row The number of tile rows.
     * @param col The number of tile columns.
     */
    public Texture(OpenGLImage nativeImg, float width, float height, int row, int col) {
        this(nativeImg, 0, 0, width, height);
        _row = row;
        _col = col;
        // _row and _col are assigned before split is handed this texture.
        _tileBytes = TextureUtil.split(this);
    }
    /**
     * Construct a texture with the OpenGLImage and the size of the texture.
     * 
     * @param nativeImg The OpenGLImage.
     * @param x The x-coordinate position of the texture on the image.
     * @param y The y-coordinate position of the texture on the image.
     * @param width The width of the texture.
     * @param height The height of the texture.
     */
    public Texture(OpenGLImage nativeImg, float x, float y, float width, float height) {
        _nativeRef = nativeImg;
        this._x = x;
        this._y = y;
        this._width = width;
        this._height = height;
    }
    
    public Texture(OpenGLImage nativeImg, float x, float y, float width, float height, int row, int col) {
        this(nativeImg, x, y, width, height);
        _row = row;
        _col = col; 
        _tileBytes = TextureUtil.split(this);
    }
    
    /**
     * Get the UV texture x-coordinate with the texture picture __PIXEL__ x-coordinate position.
     * 
     * @param x The picture __PIXEL__ x-coordinate position on the texture. 
     * @return The UV texture x-coordinate.
     */
    public float getTextureX(float x) {
        return _nativeRef.getTextureX(_x + x);
    }
    /**
     * Get the UV texture y-coordinate with the texture picture __PIXEL__ y-coordinate position.
     * 
     * @param y The picture __PIXEL__ y-coordinate position on the texture.
     * @return The UV texture y-coordinate.
     */
    public float getTextureY(float y) {
        // Flips vertically: y is measured up from the bottom of the region. With _y = 0, _height =
        // 64 and a 256-high image, y = 0 gives 0.25 and y = 64 gives 0.
        return _nativeRef.getTextureY(_y+_height-y);
    }
    
    public float getPicX(float x){
        return _nativeRef.getTextureX(_x + x);
    }
    
    public float getPicY(float y){
        // Unlike getTextureY, there is no flip here: y runs down from the top of the region.
        return _nativeRef.getTextureY(_y + y);
    }

    /**
     * Binds the texture for OpenGLES.
     * 
     * @param gl
     */
    public void bind(GL10 gl){
        // setComponent must have been called first, or this throws NullPointerException.
        _component.bindTexture(_nativeRef, gl);
    }
    
    /**
     * Get the width of one tile of this texture.
     * 
     * @return The tile width.
     */
    public float getSplitWidth(){
        // E.g. a 256-wide texture with 4 columns gives tiles 64 wide.
        return  _width / _col;
    }

    /**
     * Get the height of one tile of this texture.
     * 
     * @return The tile height.
     */
    public float getSplitHeight(){
        return  _height / _row;
    }

    /**
     * Only changes the counts. _tileBytes keeps whatever split built earlier.
     */
    public void setTiles(int row,int col){
        _row = row;
        _col = col;
    }

    /**
     * Bounds are local to the region, from 0 to _width and _height, not image coordinates.
     */
    public float getMinX(){
        return 0;
    }

    public float getMaxX(){
        return _width;
    }

    public float getMinY(){
        return 0;
    }

    public float getMaxY(){
        return _height;
    }
    
    /**
     * Reload the texture with the whole bitmap for all OpenGLImage. 
     * 
     * @param gl
     * @param bitmap
     */
    public void reload(GL10 gl, Bitmap bitmap){
    	reload(gl, bitmap, 0, 0);
    }

    /**
     * Reload the texture with a part of bitmap for all OpenGLImage.
     *  
     * @param gl
     * @param bitmap
     * @param offsetx
     * @param offsety
     */
    public void reload(GL10 gl, Bitmap bitmap, int offsetx, int offsety){
        // The offsets are added to the region origin, truncated to int. E.g. _x = 10.7 with
        // offsetx = 5 gives 15.
        _component.loadSubtexture(gl, _nativeRef, bitmap, (int)_x + offsetx, (int)_y + offsety);
    }
    
    /**
     * Reload the texture with a part of bitmap for all OpenGLImage.
     * 
     *  @param gl
     *  @param bitmapBuffer
     *  @param offsetx The x-coordinate of the bitmap.
     *  @param offsety The y-coordinate of the bitmap.
     *  @param width
     *  @param height
     */
	public void reload(GL10 gl, Buffer bitmapBuffer, int offsetx, int offsety,
			int width, int height) {
		_component.loadSubtexture(gl, _nativeRef, bitmapBuffer, 
				(int)_x + offsetx, (int)_y + offsety, width, height);
	}

    public Texture subTexture(){
        // This is the width/height constructor, so the new region sits at 0,0 with zero size until
        // set() is called. It shares the image and component.
        Texture t2 = new Texture(_nativeRef, 0, 0);
        t2._component = _component;
        return t2;
    }

    /**
     * Sets the component used to bind and load this texture. 
     *  
     * @param component
     */
    public void setComponent(Component component){
        this._component = component;
    }

    public void set(float x, float y, float width, float height){
        _x = x;
        _y = y;
        _width = width;
        _height= height;
    }

    /**
     * Return a copy of the texture for another OpenGLImage.
     * 
     * @param img
     * @return The copy of the texture.
     */
    public Texture copy(OpenGLImage img){
        // Copies only the region. Tiles, scale and component are not carried over, so the copy
        // needs setComponent before bind or reload.
        return new Texture(img, _x, _y, _width, _height);
    }
    
    @Override
    public String toString(){
        return "texture {x:" +_x+ ", y:" + _y + ", width:" + _width +", height:" + _height+"}";
    }
}
