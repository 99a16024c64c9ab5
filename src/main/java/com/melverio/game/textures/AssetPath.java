/*
 * Opens an image source by name from the app's assets through the AssetManager. toString gives
 * "asset:" and the path, which appears in load-failure logs.
 */
package com.melverio.game.textures;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetPath extends ResPath {
    
    private String path;
    public AssetPath(String path) {
        this.path = path;
    }

    @Override
    public InputStream decode(Context context) throws IOException {
        return context.getAssets().open(path);
    }
    
    @Override
    public String toString() {
    return "asset:" + path;
    }

}
