/*
 * Static helpers for file and stream I/O: reading a full block from a stream, recursive deletion,
 * copying, creating files or folders with any missing parent directories, and opening streams only
 * for existing regular files. copyFile first calls createFile on the destination, then streams
 * through the shared static BUFFER.
 */
package com.melverio.game.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IOUtil {

	/**
	 * 16 KB scratch buffer that every copyFile call reads into.
	 */
	public static final byte[] BUFFER = new byte[16384];

	public static int read(InputStream is, byte[] buffer, int offset,
			int byteCount) throws IOException {
		int readOffset = offset;
		int readCount;
		// Repeats reads until byteCount bytes have arrived or the stream ends; asking for 100
		// bytes from a stream that yields 60 then 40 returns 100, while 60 then end of stream
		// returns 60.
		do {
			readCount = is.read(buffer, readOffset, byteCount);
			if (readCount == -1) {
				break;
			}
			readOffset += readCount;
			byteCount -= readCount;
		} while ((byteCount != 0));
		return readOffset - offset;
	}

	public static void deleteFile(File file) {
		// A missing path is ignored; a directory is walked recursively and each regular file found
		// is deleted.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] filea = file.listFiles();
				for (int i = 0; i < filea.length; i++) {
					deleteFile(filea[i]);
				}
			} else {
				file.delete();
			}
		}
	}

	public static void copyFile(String srcfile, String destfile)
			throws IOException {
		copyFile(new File(srcfile), new File(destfile));
	}

	public static void copyFile(File srcfile, File destfile) throws IOException {
		System.out.println("copy file:" + destfile);

		createFile(destfile);

		// The destination is opened without append, so existing content is replaced;
		// try-with-resources closes both streams, which flushes the buffered output.
		try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(
				srcfile));
				BufferedOutputStream bout = new BufferedOutputStream(
						new FileOutputStream(destfile))) {

			int count = 0;
			while (true) {
				count = bin.read(BUFFER);
				if (count == -1) {
					break;
				}
				bout.write(BUFFER, 0, count);
			}
		}
	}

	public static File createFolder(String destfile) throws IOException {
		return createFolder(new File(destfile));
	}

	public static File createFolder(File destfile) throws IOException {
		if (destfile == null) {
			return null;
		}
		// Parents are created first so mkdir can work on a deep path; the same File object is
		// returned whether or not it already existed.
		if (!destfile.exists()) {
			File p = destfile.getParentFile();
			if (p != null) {
				p.mkdirs();
			}
			destfile.mkdir();
		}
		return destfile;
	}

	public static void createFile(File destfile) throws IOException {
		if (destfile == null) {
			return;
		}
		// An existing file is left untouched; otherwise parents are created, then an empty file.
		if (!destfile.exists()) {
			File p = destfile.getParentFile();
			if (p != null) {
				p.mkdirs();
			}
			destfile.createNewFile();
		}
	}

	public static File createFile(String destfile) throws IOException {
		if (destfile == null)
			return null;
		File res = new File(destfile);
		createFile(res);
		return res;
	}

	public static FileInputStream openFileInput(String path)
			throws FileNotFoundException {
		return openFileInput(new File(path));
	}

	public static FileInputStream openFileInput(File file)
			throws FileNotFoundException {
		// Returns null instead of throwing when the path is missing or is a directory, so callers
		// must check for null.
		if (file != null && file.exists() && file.isFile()) {
			return new FileInputStream(file);
		}
		return null;
	}

	public static FileOutputStream openFileOutput(String path)
			throws FileNotFoundException {
		return openFileOutput(new File(path));
	}

	public static FileOutputStream openFileOutput(File file)
			throws FileNotFoundException {
		// Only an existing regular file is opened, and opening without append truncates it;
		// otherwise null is returned.
		if (file != null && file.exists() && file.isFile()) {
			return new FileOutputStream(file);
		}
		return null;
	}
}
