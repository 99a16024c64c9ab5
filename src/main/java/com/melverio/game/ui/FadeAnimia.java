/*
 * Runs a one-shot timeline for a floating popup: an optional wait, a 0.5 s fade-in, then a 0.6 s
 * fade-out, after which it stops. Alongside the fades, a second timer lifts a vertical offset
 * toward 80. update advances the state and apply copies visibility, alpha and offset onto a
 * CommonDrawable each frame. Before start is called, _state is 0, which is the delay state.
 */
package com.melverio.game.ui;

import com.melverio.game.anima.TimeLine;
import com.melverio.game.drawable.CommonDrawable;
import com.melverio.game.model.ISprite;

public class FadeAnimia implements ISprite{
	
	private static final float FADEIN_TIME = 0.5f;
	private static final float DELAY_TIME = 0.5f;
	
	private static final float FADEOUT_TIME = 0.6f;
	
	private static final int STATUS_DELAY = 0;
	private static final int STATUS_FADEIN = 1;
	private static final int STATUS_FADEOUT = 2;
	private static final int STATUS_DONE = 3;
	
	private int _state;

	private TimeLine _timer;
	
	private TimeLine _movetimer;

	private float _alpha;
	
	private float _offsety;
	
	private static final float TOTAL_OFFSET = 80;
	
	public FadeAnimia(){
		_timer = new TimeLine(1);
		_movetimer = new TimeLine(1);
	}
	
	/**
	 * delay is only checked for zero. Any other value waits the fixed DELAY_TIME of 0.5 s rather
	 * than the amount passed.
	 */
	public void start(float delay){
		if(delay == 0){
			startFadeIn();
		}else{
			startDelay();
		}
		_offsety = 0;
		// 1.1 s equals FADEIN_TIME plus FADEOUT_TIME. The move timer only advances during those
		// two states, so the rise lasts exactly as long as the visible phase.
		_movetimer.reset(1.1f);
	}
	
	private void startDelay(){
		_timer.reset(DELAY_TIME);
		_state = STATUS_DELAY;
	}
	
	private void startFadeIn(){
		_timer.reset(FADEIN_TIME);
		_alpha = 0;
		_state = STATUS_FADEIN;
	}
	
	private void startFadeOut(){
		_timer.reset(FADEOUT_TIME);
		_alpha = 1;
		_state = STATUS_FADEOUT;
	}
	
	private boolean isVisible(){
		return _state == STATUS_FADEIN || _state == STATUS_FADEOUT;
	}
	
	
	public void apply(CommonDrawable view){
		// The view is hidden during the delay and after the animation is done, so no alpha or
		// offset is applied then.
		if(isVisible()){
			view.setVisible(true);
			view.setOffsety(_offsety);
			view._alpha = _alpha;
		}else{
			view.setVisible(false);
		}
	}
	

	@Override
	public void update(float stride) {
		// Once done, the offset stays at its last value and no timers advance.
		if(_state == STATUS_DONE) return;
		_timer.update(stride);
		float percent = _timer.getPercent();
		switch(_state){
		case STATUS_DELAY:
			if(_timer.isFinish()){
				startFadeIn();
			}
			break;
		case STATUS_FADEIN:
			_movetimer.update(stride);
			if(_timer.isFinish()){
				startFadeOut();
			}else{
				// Alpha climbs from 0 to 1 with the fade timer's progress. Fade-out mirrors this
				// as 1 - percent.
				_alpha = percent;
			}
			break;
		case STATUS_FADEOUT:
			_movetimer.update(stride);
			if(_timer.isFinish()){
				_state = STATUS_DONE;
			}else{
				_alpha = 1 - percent;
			}
		default:
			break;
		}
		percent = _movetimer.getPercent();
		_offsety = percent * TOTAL_OFFSET;
	}
	
	/**
	 * Stops at once and zeroes alpha and offset, so a later apply hides the view.
	 */
	public void hide(){
		_state = STATUS_DONE;
		_offsety = 0;
		_alpha = 0;
	}

}
