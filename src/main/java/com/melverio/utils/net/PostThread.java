/*
 * Runs one AbstractPostRequest on its own thread and reports the server's result code, or the
 * thrown exception, to the GameScene.
 */
package com.melverio.utils.net;

import com.melverio.game.scene.GameScene;
import com.melverio.log.request.AbstractPostRequest;

import java.io.IOException;
import java.net.MalformedURLException;

public class PostThread implements Runnable {

	private AbstractPostRequest _postreq;

	private GameScene _game;

	private int _type;

	public PostThread(AbstractPostRequest req, GameScene game) {
		_postreq = req;
		_game = game;
	}

	@Override
	public void run() {
		try {
			String errcode = _postreq.sendRequest();
			_game.postFinished(_type, errcode);
		} catch (MalformedURLException e) {
			_game.postException(_type, e);
		} catch (IOException e) {
			_game.postException(_type, e);
		}
	}
}
