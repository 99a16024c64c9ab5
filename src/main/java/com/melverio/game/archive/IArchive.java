/*
 * Versioned binary persistence hooks. ArchiveUtil calls preLoad, then loadCurrent or
 * loadByVersion, then postLoad; for saving it calls preSave, currentVersion, writeCurrent, then
 * postSave.
 */
package com.melverio.game.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IArchive {
	
	void preLoad();
	
	void loadByVersion(InputStream in, int version) throws IOException;
	
	void loadCurrent(InputStream in) throws IOException;
	
	void postLoad();
	
	void preSave();
	
	int currentVersion();
	
	void writeCurrent(OutputStream out) throws IOException;
	
	void postSave();

}
