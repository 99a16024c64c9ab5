/*
 * Replaces ReportDownloader's network fetch by reading four reports from local files, passing each
 * to success under the fixed id "localreport".
 */
package com.melverio.utils.net;

import com.melverio.game.speedhiker.NetParam;
import com.melverio.game.utils.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ReportMockDownloader extends ReportDownloader {
	public static File base ;
	public static String[] filenames ;

	public ReportMockDownloader(String url, NetParam param, String fileurl) {
		super(url, param, fileurl, fileurl);
	}
	
	/**
	 * base and filenames must be set before run, and filenames needs at least four entries. A file
	 * that cannot be opened or read is only printed and skipped, so fewer than four replays arrive
	 * while _wanted stays at four.
	 */
	public void run() {
		for(int i = 0; i < 4; i++){
			try (FileInputStream fin = IOUtil.openFileInput(new File(base, filenames[i]))) {
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				byte[] temp = new byte[1024];
				int readed;
				while(true){
					readed = fin.read(temp);
					if(readed == -1)break;
					bout.write(temp,0, readed);
				}
				success("localreport", bout.toByteArray());
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
