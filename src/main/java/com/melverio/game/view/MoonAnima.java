/*
 * Animates a night backdrop: one of two moon frames, then drifting clouds and birds. Each cloud or
 * bird is spawned on a random countdown, advanced by update and recycled through a pool once
 * finished. Live items sit packed at the front of their arrays, with a count marking the end.
 * onChange must set the width first, since new clouds and birds start just past the right edge.
 */
package com.melverio.game.view;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class MoonAnima extends CombineDrawable implements ISprite{
	
	private Frame[] _moons;
	private boolean _red;
	
	private float _nextcloudy;
	private static final int CAPACITY = 8;
	private Cloudy[] _cloudy;
	private int _ccount;
	private ArrayQueue<Cloudy> _cpool;
	
	private float _nextbird;
	private ArrayQueue<Bird> _birdpool;
	private Bird[] _birds;
	private int _bcount;
	
	private Frame[] _cloudypics;
	private Frame[] _birdpics;
	public MoonAnima(GameContext context){
		_moons = context.createFrameArray(458758, 2);
		for(int i = 0 ; i < _moons.length; i++){
			_moons[i].alignCenter();
		}
		_cloudy = new Cloudy[CAPACITY];
		_cpool = new ArrayQueue<Cloudy>(new Cloudy[CAPACITY + 1]);
		_cloudypics = context.createFrameArray(458754, 4, 0.5f, 0.5f);
		_birdpics = context.createFrameArray(458752, 2, 0.5f, 0.5f);
		_birdpool = new ArrayQueue<Bird>(new Bird[CAPACITY]);
		_birds = new Bird[CAPACITY];
	}
	
	
	protected void drawComponent(GL10 gl) {
		
		if(_red){
			_moons[1].drawing(gl);
		}else{
			_moons[0].drawing(gl);
		}
		for(int i = 0 ; i < _ccount; i++){
			_cloudy[i].drawing(gl);
		}
		for(int i = 0 ; i < _bcount; i++){
			_birds[i].drawing(gl);
		}
	}
	
	public void setRedMoon(boolean r){
		_red = r;
	}
	
	/**
	 * The moons go to a fixed point whatever the size; only the width is kept, for spawn
	 * positions.
	 */
	public void onChange(float width, float height){
		for(int i = 0 ; i < _moons.length; i++){
			_moons[i].setPosition(154, 370);
		}
		_width = width;
	}

	@Override
	public void update(float passTime) {

		updateCloudy(passTime);
		updateBird(passTime);
		
	}

	private void updateBird(float passTime) {
		_nextbird -= passTime;
		if(_nextbird < 0){
			_nextbird += RandomUtil.randomRange(2f, 3f);
			if(_bcount < CAPACITY){
				Bird b = _birdpool.get();
				if(b == null){
					b = new Bird(_birdpics);
				}
				
				b.init(_width + 20);
				_birds[_bcount++] = b;
			}
		}
		
		int removed = 0;
		for(int i = 0 ; i < _bcount; i++){
			_birds[i].update(passTime);
			if(_birds[i].isFinished()){
				removed++;
				_birdpool.put(_birds[i]);
			}else{
				_birds[i - removed] = _birds[i];
			}
		}
		
		_bcount -= removed;
	}

	private void updateCloudy(float passTime) {
		_nextcloudy -= passTime;
		if(_nextcloudy < 0){
			// When the countdown drops below zero it moves a random 5 to 13 ahead; if all 8 slots
			// are full, that spawn is skipped rather than queued.
			_nextcloudy += RandomUtil.randomRange(5f, 13f);
			if(_ccount < CAPACITY){
				Cloudy c = _cpool.get();
				if(c == null){
					c = new Cloudy();
				}
				// Each cloud gets a random picture and a negative value between -105 and -80, and
				// it starts 80 past the right edge at a height of 350 to 360.
				c.init(_cloudypics[RandomUtil.nextInt(_cloudypics.length)], -RandomUtil.randomRange(80f, 105f));
				c.setPosition(_width + 80, RandomUtil.randomRange(350f, 360f));
				_cloudy[_ccount++] = c;
			}
		}
		
		// Compacts in place: with [A, B, C] and B finished, A stays, B goes to the pool, C moves
		// to slot 1 and the count drops from 3 to 2.
		int removed = 0;
		for(int i = 0 ; i < _ccount; i++){
			_cloudy[i].update(passTime);
			if(_cloudy[i].isFinished()){
				removed++;
				_cpool.put(_cloudy[i]);
			}else{
				_cloudy[i - removed] = _cloudy[i];
			}
		}
		
		_ccount -= removed;
	}

}
