package com.melverio.game.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The base class of the texture in OpenGLES.
 * 
 */
public class OpenGLImage {
	
	/** The width of image which is used to calculate the UV. */
    public float _imgwidth;
    /** The height of image which is used to calculate the UV. */
    public float _imgheight; 
    /** The resource file path. */
    public ResPath _path;
    public TextureParameters _param;

    /** Whether the image is loaded and bound for OpenGLES. */
    public boolean _loaded;
    
	/** The value used for binding textures in OpenGLES*/
	public int[] _textureid;	
	public int _index;
	
	public OpenGLImage(ResPath path, float width, float height){
		_path = path;
		_imgwidth = width;
		_imgheight = height;
		// Sized to hold exactly one texture name.
		_textureid = new int[1];
	}


    /**
     * Get the x value for UV textures with image __PIXEL__ x-coordinate position.
     *
     * @param x The image __PIXEL__ x-coordinate position.
     * @return The OpenGLES UV texture value of x-coordinate.
     */
    public float getTextureX(float x){
        // The UV is the pixel divided by the image width, e.g. x = 128 on a 512-wide image gives
        // 0.25. A width of 0 gives infinity or NaN.
        return x / _imgwidth;
    }

    /**
     * Get the y value for UV textures with image __PIXEL__ y-coordinate position.
     *
     * @param y The image __PIXEL__ y-coordinate position.
     * @return The OpenGLES UV texture value of y-coordinate.
     */
    public float getTextureY(float y){
        return y / _imgheight;
    }
    
    /**
     * Decodes a bitmap from the file path.
     * 
     * @param context
     * @return The bitmap, or null if it could not be read.
     * @throws IOException 
     */
    public Bitmap parseBitmap(Context context) throws IOException{
    	// Every exception, including IOException and decode failures, is logged and turned into a
    	// null return, so the declared IOException never escapes.
    	Bitmap bitmap = null; 
    	try {
    		InputStream is = _path.decode(context);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            Log.e("parseBitmap", "file not found:"+ _path);
        }
        return bitmap;
    }
}
