/*
 * Abstract source of image bytes. Each decode opens a new stream that the caller must close. asset
 * always builds a path, while file returns null when the file does not exist when it is called.
 */
package com.melverio.game.textures;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The resource path, now this project support file path and asset path.
 * 
 */
public abstract class ResPath {
    public abstract InputStream decode(Context context) throws IOException;
    public static ResPath asset(String path){
        return new AssetPath(path);
    }
    
    public static ResPath file(String path){
        File f = new File(path);
        return (f != null && f.exists())?new FilePath(f):null;
    }
    
    public static ResPath file(File f){
        return (f != null && f.exists())?new FilePath(f):null;
    }
}
