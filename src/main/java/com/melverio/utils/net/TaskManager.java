/*
 * Sends game data to the replay server on background threads: uploadReplay serializes a Ninjar
 * through gzip into memory and posts it, while updateUserName and reportHack post small parameter
 * sets. Each call builds a NetParam from the device id, sets its function code and fields, and
 * hands a request to a new PostThread that reports back to the given GameScene. The static debug
 * flag decides whether a replay is also saved to external storage, and the upload flag decides
 * whether it is sent.
 */
package com.melverio.utils.net;

import android.os.Environment;

import com.melverio.game.archive.ArchiveUtil;
import com.melverio.game.model.Ninjar;
import com.melverio.game.scene.GameScene;
import com.melverio.game.speedhiker.NetParam;
import com.melverio.game.utils.IOUtil;
import com.melverio.log.request.SimplePostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class TaskManager {
	public static String savepath = "resource/chaser/replaylocal/";
	public static boolean debug = false;
	public static boolean upload = true;

	/**
	 * Numbers debug replay files in save order, 0, 1, 2 and so on, for the life of the process.
	 */
	private static int count = 0;
	public static void uploadReplay(GameScene game, String deviceid, int time, Ninjar ninjar){
		ByteArrayOutputStream bout;
		try {
			bout = new ByteArrayOutputStream();
			GZIPOutputStream gout = new GZIPOutputStream(bout);
			ArchiveUtil.saveData(ninjar, gout);
			if(debug){
				File f = new File(Environment.getExternalStorageDirectory(),
						savepath + count ++);
				IOUtil.createFile(f);
				try (FileOutputStream fout = IOUtil.openFileOutput(f)) {
					fout.write(bout.toByteArray());
				}
			}
			if(upload){
				NetParam np = NetParam.createParam(deviceid);
				np.function(NetParam.FN_UPLOAD_BATTLE_REPORT);
				np.setTime(time);
				FileUploadRequest request = new FileUploadRequest("http://replay-server.example/game/Battle.php",
						bout.toByteArray(), np.getParams());
				new Thread(new PostThread(request, game)).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static void updateUserName(GameScene game, String deviceid, String name) {
		NetParam np = NetParam.createParam(deviceid);
		np.function(NetParam.FN_INPUT_USER_NAME);
		np.setName(name);
		SimplePostRequest request = new SimplePostRequest("http://replay-server.example/game/Battle.php", np.getParams());
		new Thread(new PostThread(request, game)).start();
	}
	public static void reportHack(GameScene game, String deviceid, String model,
			String reportid) {
		NetParam np = NetParam.createParam(deviceid);
		np.function(NetParam.FN_REPORT_HACK);
		np.setModel(model);
		np.setBattleId(reportid);
		SimplePostRequest request = new SimplePostRequest("http://replay-server.example/game/Battle.php", np.getParams());
		new Thread(new PostThread(request, game)).start();
		
	}
}
