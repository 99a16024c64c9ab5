/*
 * Animates a name-list frame as a sprite in three timed phases. It drops in from above, shakes
 * around its centre with shrinking jitter, then holds still before disappearing. showNameList
 * picks the frame and restarts the sequence. update drives the state machine from elapsed time.
 * _timer measures the current phase. _shaketimer measures each short jitter hop between two random
 * points.
 */
package com.melverio.game.scene;

import android.util.FloatMath;

import com.melverio.D;
import com.melverio.game.anima.TimeLine;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class Namelist extends CombineDrawable implements ISprite{
    /**
     * Phase lengths passed to _timer.reset for fall, shake and hold.
     */
    private static final float DOWN_TIME = 0.22f;
    private static final float SHAKE_TIME = 0.3f;
    private static final float SHOW_TIME = 1f;

    private static final int ANIMA_FALL = 0;
    private static final int ANIMA_SHAKE = 1;
    private static final int ANIMA_SHOW = 2;
    private static final int ANIMA_FINISH = 3;

    private static final int RADIUS = 15;

    private TimeLine _timer;
    private TimeLine _shaketimer;
    
    /**
     * Defaults to 0 (ANIMA_FALL) until showNameList sets it.
     */
    private int _state;

    private float _destx;
    private float _desty;

    private float _fromx;
    private float _fromy;

    private Frame _namelist;
    
    public Namelist(){
        _timer = new TimeLine();
        _shaketimer = new TimeLine();
    }

    @Override
    protected void drawComponent(GL10 gl){
        if(_state != ANIMA_FINISH){
            _namelist.drawing(gl);
        }

    }

    public void showNameList(GameContext context, int order){
        // order is added to D.end.NL_1ST, so order 0 selects the first name-list frame resource.
        _namelist = context.createFrame(D.end.NL_1ST + order);
        _namelist.alignCenter();
        _visible = true;
        _state = ANIMA_FALL;
        _timer.reset(DOWN_TIME);
        
        // The first target is a random point at distance RADIUS from the center.
        float angle = RandomUtil.nextFloat(6.2831855f);
        _destx = FloatMath.cos(angle) * RADIUS;
        _desty = FloatMath.sin(angle) * RADIUS;
    }
    @Override
    public void update(float offset) {
    	// After the hold phase ends, neither timer advances and drawComponent stops drawing the
    	// frame, although _visible stays true.
    	if(_state == ANIMA_FINISH){
    		return;
    	}
    	
        // remain is kept so time left over when a phase timer runs out can be carried into the
        // next phase.
        float remain = _timer.update(offset);
        float percent = _timer.getPercent();
        switch(_state){
        case ANIMA_FALL:
            if(_timer.isFinish()){
                // 剩余时间继续用于抖动
                offset = remain;
                _timer.reset(SHAKE_TIME);
                _timer.update(remain);

                percent = _timer.getPercent();
                startshake(percent);
                // No break here: control falls into ANIMA_SHAKE in the same call, so the
                // carried-over time moves the shake on at once.
                _state = ANIMA_SHAKE;
            } else {
                // Interpolates from (0, 240) toward the random target; at percent 0.5 the y offset
                // is 0.5 * _desty + 120.
                _offsetx = _destx * percent;
                _offsety = _desty * percent + 240 * (1- percent);
                break;
            }
        case ANIMA_SHAKE:
            if(_timer.isFinish()){
                _timer.reset(SHOW_TIME);
                _timer.update(remain);

                _state = ANIMA_SHOW;

        		// Offsets go back to zero so the frame rests exactly at its aligned centre during
        		// the hold.
        		_offsetx =  0;
        		_offsety = 0;

            } else {

                // offset is the leftover time when the shake began in this same call, otherwise
                // the full elapsed time.
                _shaketimer.update(offset);
                if(_shaketimer.isFinish()){
                    // percent is the shake-phase progress, so each new hop gets a smaller radius
                    // as the phase nears its end.
                    startshake(percent);
                }
                float p = _shaketimer.getPercent();
                _offsetx = _fromx + (_destx - _fromx) * p;
                _offsety = _fromy + (_desty - _fromy) * p;
            }

            break;
        case ANIMA_SHOW:
            if(_timer.isFinish()){
                _state = ANIMA_FINISH;
            }
            break;
        }
    }

    private void startshake(float percent){
        float angle = RandomUtil.nextFloat(6.2831855f);
        _fromx = _destx;
        _fromy = _desty;
        // Radius shrinks linearly with phase progress: 15 at the start, 15 * (1 - 0.8 * 0.5) = 9
        // halfway, 3 at the end.
        float radius = RADIUS * (1 - 0.8f * percent);
        _destx = FloatMath.cos(angle) * radius;
        _desty = FloatMath.sin(angle) * radius;

        // Each hop from the previous target to the new one lasts 0.03 on _shaketimer.
        _shaketimer.reset(0.03f);
    }
}
