/*
 * Animates a distance covered in up to three phases: an optional wait, travel at constant speed,
 * then steady deceleration to a stop. reset works out the cruise speed so that the speed at the
 * end of cruising equals the speed at the start of deceleration. update advances time through the
 * phases, carrying leftover time into the next phase within the same frame. getOffset reports the
 * distance still to go, counting down from the total to 0.
 */
package com.melverio.game.ui;

import com.melverio.game.model.ISprite;

public class RecordAnima implements ISprite {
	
	private static final int STATE_WAIT = 0;
	private static final int STATE_MOVE = 1;
	private static final int STATE_SLOWDOWN = 2;
	private static final int STATE_FINISH = 3;
	
	private float _time;
	
	//the time spent moving at constant speed.
	private float _movetime;
	
	//the time used to slow down.
	private float _slowdowntime;
	
	//slow down distance.
	private float _slowdowndis;
	
	//distance moved at constant speed.
	private float _movedis;
	
	//total distance.
	private float _initdis;
	
	//current move distance;
	private float _distance;
	
	private float _delaytime;
	
	private int _state;
	
	/**
	 * a*tm*tm = 2s
	 * least speed before slowdown = a * tm
	 * */
	public void reset(float dis, float slowdis, float slowtime){
		_slowdowndis = slowdis;
		_slowdowntime = slowtime;
		
		// For example, slowdis 50 and slowtime 1 give acc 100 and movespeed 100. With dis 250,
		// cruising covers 200 in 2 s.
		float acc = 2 * slowdis / slowtime / slowtime;
		float movespeed = slowtime * acc;
		
		_movedis = dis - slowdis;
		_movetime = _movedis / movespeed;
		_initdis = dis;
	}
	
	/**
	 * Only this overload restarts the clock, distance and state. The three-argument form only
	 * recomputes the motion parameters.
	 */
	public void reset(float dis, float slowdis, float slowtime, float delay){
		reset(dis, slowdis, slowtime);
		_time = 0;
		_distance = 0;
		_delaytime = delay;
		_state = delay > 0 ? STATE_WAIT : STATE_MOVE;
	}

	@Override
	public void update(float stride) {
		if(isFinished()) return;
		_time += stride;
		switch(_state){
		case STATE_WAIT:
			// The missing breaks are what carry the time left after each phase into the next one.
			if(_time < _delaytime) return;
			_time -= _delaytime;
			_state = STATE_MOVE;
		case STATE_MOVE:
			if(_time < _movetime){
				_distance = _time / _movetime * _movedis;
				return;
			}else{
				_time -= _movetime;
				_state = STATE_SLOWDOWN;
			}
		case STATE_SLOWDOWN:
			if(_time < _slowdowntime){
				float p = 1 - _time / _slowdowntime;
				// With p = 1 - t/T, the distance s(1 - p²) has a starting slope of 2s/T, which
				// matches movespeed, and a slope of zero at the end. For example, 0.5 s into a 1 s
				// slowdown of 50 gives 200 + 50 × 0.75 = 237.5.
				_distance = _movedis + _slowdowndis * (1 - p * p);
			}else{
				_distance = _movedis + _slowdowndis;
				_state = STATE_FINISH;
			}
			break;
		default:
			break;
		}
	}
	
	public float getOffset(){
		return _initdis - _distance;
	}
	
	public boolean isFinished(){
		return _state == STATE_FINISH;
	}
	
	/**
	 * Returns how long cruising takes to cover dis. With the numbers above, 100 gives 100 / 200 ×
	 * 2 = 1 s.
	 */
	public float getDelay(float dis){
		return dis / _movedis * _movetime;
	}

}
