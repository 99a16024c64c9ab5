/*
 * Opens an image source as a FileInputStream on a filesystem File. A file removed after
 * construction throws FileNotFoundException at decode time. toString gives "file:" and the
 * absolute path.
 */
package com.melverio.game.textures;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FilePath extends ResPath {
    private File file;
    public FilePath(File file) {
        this.file = file;
    }

    @Override
    public InputStream decode(Context context) throws FileNotFoundException {
        return new FileInputStream(file);
    }
    
    @Override
    public String toString() {
        return "file:" + file.getAbsolutePath();
    }
}
