/*
 * Reads and writes IArchive clients through app-private files, assets, external storage or a
 * caller's stream. Each stream holds an int version, written by ByteUtil, followed by the client's
 * own data. Every load is wrapped in preLoad and postLoad, and every save in preSave and postSave.
 * These outer calls still run when opening or reading fails, because IOException is caught and
 * printed.
 */
package com.melverio.game.archive;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.melverio.game.utils.ByteUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ArchiveUtil {

	/**
	 * set the input stream , and this method will do load for IArchive client
	 * the client has already open the stream , and not close the stream, may be
	 * use another object able to read load data
	 * 
	 * @param client
	 * @param in
	 * @throws IOException
	 */
	public static void loadWithVersion(IArchive client, InputStream in)
			throws IOException {
		// A version equal to the client's current one selects loadCurrent; any other value, older
		// or newer, goes to loadByVersion to interpret.
		int version = ByteUtil.readInt(in);
		if (version == client.currentVersion()) {
			client.loadCurrent(in);
		} else {
			client.loadByVersion(in, version);
		}
	}


	
	public static void saveWithVersion(IArchive client, OutputStream out)
			throws IOException {
		int version = client.currentVersion();
		ByteUtil.writeInt(out, version);
		client.writeCurrent(out);
	}

	/**
	 * Fills buf from the asset until it is full or the stream ends. On success it is flipped for
	 * reading. On IOException it is left empty, with position and limit at 0.
	 */
	public static void loadToBuffer(ByteBuffer buf, AssetManager am,
			String path) {
		((Buffer) buf).clear();
		// Staging array: each read moves at most 1024 bytes into buf.
		byte[] buffer = new byte[1024];
		try (InputStream in = am.open(path)) {
			while (buf.hasRemaining()) {
				int readed = in.read(buffer);
				if (readed == -1)
					break;
				buf.put(buffer, 0, readed);
			}
		} catch (IOException e) {
			((Buffer) buf).position(0);
			((Buffer) buf).limit(0);
			return;
		}
		
		((Buffer) buf).flip();
	}
	
	public static void loadData(IArchive client, Context context, String path) {
		client.preLoad();
		// A missing file raises an IOException, so on first run the client gets preLoad and then
		// postLoad with nothing loaded.
		try (FileInputStream in = context.openFileInput(path)) {
			if (in != null) {
				loadWithVersion(client, in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postLoad();
	}

	public static void loadDataAssets(IArchive client, AssetManager am,
			String path) {
		client.preLoad();
		try (InputStream in = am.open(path)) {
			if (in != null) {
				loadWithVersion(client, in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postLoad();
	}

	public static void saveData(IArchive client, Context context, String path) {
		client.preSave();
		// MODE_PRIVATE replaces any existing file of that name.
		try (FileOutputStream fout = context.openFileOutput(path, Context.MODE_PRIVATE)) {
			saveWithVersion(client, fout);
			fout.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postSave();
	}

	public static void loadDataSD(IArchive client, String path) {
		client.preLoad();
		try {
			File dest = new File(Environment.getExternalStorageDirectory(), path);
			// Creates the file and its parent directories if absent, so opening cannot fail for a
			// missing path; a newly created file is empty.
			createFile(dest);
			try (FileInputStream in = new FileInputStream(dest)) {
				loadWithVersion(client, in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postLoad();
	}

	public static void loadData(IArchive client, InputStream in) {
		client.preLoad();
		if (in != null) {
			// The caller's stream is closed here once loading ends. A null stream skips loading
			// but still runs preLoad and postLoad.
			try (in) {
				loadWithVersion(client, in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		client.postLoad();
	}

	public static void saveDataSD(IArchive client, String path) {
		client.preSave();
		try {
			File dest = new File(Environment.getExternalStorageDirectory(), path);
			createFile(dest);
			try (FileOutputStream fout = new FileOutputStream(dest)) {
				saveWithVersion(client, fout);
				fout.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postSave();
	}

	public static void saveData(IArchive client, OutputStream out) {
		client.preSave();
		try {
			saveWithVersion(client, out);
			out.flush();
			// This overload also closes the caller's stream after a successful write.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		client.postSave();
	}

	/**
	 * Does nothing for null or for an existing file; otherwise it makes any missing parent
	 * directories, then an empty file.
	 */
	public static void createFile(File destfile) throws IOException {
		if (destfile != null && !destfile.exists()) {
			File parent = destfile.getParentFile();
			if (parent != null)
				parent.mkdirs();
			destfile.createNewFile();
		}
	}

}
