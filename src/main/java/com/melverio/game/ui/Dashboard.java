/*
 * Runs the in-game HUD: a progress bar, an elapsed-time readout, a distance number shown in one of
 * two styles depending on the sign of the gap, and a slice bonus popup. Callers feed it time, gap
 * and progress values. onChange anchors everything to the screen, with the time and the distance
 * placed at the same point above the progress bar. drawing renders nothing until setVisible(true)
 * is called, and it shifts the distance number and the bonus down by a fixed 22 units.
 */
package com.melverio.game.ui;

import android.util.FloatMath;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frames.NumberFrames;
import com.melverio.game.drawable.frames.TileFrames;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.NinjarsLocal;
import com.melverio.game.utils.DigitUtil;
import com.melverio.game.view.GameProgress;

import javax.microedition.khronos.opengles.GL10;

public class Dashboard implements DrawableSprite {

	private TileFrames _time;

	private NumberFrames _front;

	private NumberFrames _back;
	
	private NumberFrames _boostNum;

	/**
	 * Glyph indexes for the time readout, filled right to left. Slots 7–9 hold milliseconds, 6 is
	 * glyph 10 as a separator, 4–5 hold seconds, 3 is another separator, and the minutes sit
	 * before slot 3.
	 */
	private int[] _shownumber = new int[10];

	private long _lasttime;
	
	private boolean _visible;

	private GameProgress _progress;
	
	private SliceBonus _bonus;

	public Dashboard(GameContext context) {
		// elapsed time

		_time = new TileFrames(context.getTexture(D.game.NUM_TIME), -6, 10);
		_time.setAlign(1, 0);

		// distance number
		_front = createDisNum(context, D.game.NUM_FRONT);

		_back = createDisNum(context, D.game.NUM_BACK);
		
		_boostNum = new NumberFrames(context.getTexture(D.game.NUM_TIME), -6, 10);
		_boostNum.alignCenter();

		// progress
		_progress = new GameProgress(context);
		
		_bonus = new SliceBonus(context);
		_bonus.setScale(0.8f);
		
	}
	
	/**
	 * Builds a right-aligned number with glyph 10 as its prefix and glyph 11 as its suffix.
	 */
	private NumberFrames createDisNum(GameContext context, int num){
		NumberFrames n = new NumberFrames(context.getTexture(num), -6, 10);
		n.setAlign(1, 0);
		n.setPrefix(10);
		n.setSuffix(11);
		return n;
	}

	public void setTime(long time) {
		// Skips formatting when the time is unchanged. _lasttime starts at 0, so setTime(0) never
		// formats, and reset calls format(0) itself for that reason.
		if (_lasttime != time) {
			format(time);
			_lasttime = time;
		}
	}

	private void format(long time) {
		// Zero or negative time shows the eight slots 2–9: digit 0, separator, 00, separator, 000.
		if (time <= 0) {
			_shownumber[9] = 0;
			_shownumber[8] = 0;
			_shownumber[7] = 0;
			_shownumber[6] = 10;
			_shownumber[5] = 0;
			_shownumber[4] = 0;
			_shownumber[3] = 10;
			_shownumber[2] = 0;
			_time.update(_shownumber, 2, 8);
		} else {
			int sec = 0;
			int min = 0;
			int ms = 0;

			if (time < 1000) {
				ms = (int) time;
			} else {
				// For example, 65432 ms gives sec 65 and ms 432, which then become min 1 and sec
				// 5.
				sec = (int) (time / 1000);
				ms = (int) (time % 1000);
				if (sec >= 60) {
					min = sec / 60;
					sec = sec % 60;
				}
			}

			DigitUtil.intToDigits(ms, _shownumber, 10);
			// Pads milliseconds to three digits. For ms 7, slots 7 and 8 are zeroed and 7 is
			// written at slot 9.
			if (ms < 100) {
				_shownumber[7] = 0;
			}
			if (ms < 10) {
				_shownumber[8] = 0;
			}
			_shownumber[6] = 10;

			DigitUtil.intToDigits(sec, _shownumber, 6);
			// Pads seconds to two digits. The example's sec 5 appears as 0 and 5 in slots 4 and 5.
			if (sec < 10) {
				_shownumber[4] = 0;
			}
			_shownumber[3] = 10;

			// The return value is the first slot used by the minutes, so the display runs from
			// there to slot 9. In the example, minute 1 at slot 2 shows 8 glyphs.
			int first = DigitUtil.intToDigits(min, _shownumber, 3);

			_time.update(_shownumber, first, 10 - first);
		}
	}

	public void updateDistance(float gap) {
		// The gap is shown in units of 25, rounded toward zero, and only one of the two numbers is
		// visible at a time. A gap of -60 gives ceil(-2.4) = -2, so the back number shows 2. A gap
		// of 60 gives floor(2.4) = 2 on the front number. A gap of 0 uses the front number.
		if (gap < 0) {
			_back.setNumber((int) -FloatMath.ceil(gap / 25));
			_back.setVisible(true);
			_front.setVisible(false);
		} else {
			_front.setNumber((int) (FloatMath.floor(gap / 25)));
			_front.setVisible(true);
			_back.setVisible(false);
		}
	}
	
	public void reset(){
		_front.setNumber(0);
		_back.setNumber(0);
		_front.setVisible(false);
		_back.setVisible(false);
		// Formats directly because setTime(0) would be skipped while _lasttime is 0. _lasttime is
		// then set to 0 so the next non-zero time formats.
		format(0l);
		_lasttime = 0l;
		_bonus.hide();
	}
	
	public void showBonus(int type, int coins){
		_bonus.show(type, coins);
	}

	public void onChange(GameContext context, float width, float height) {
		// The progress bar is placed first, because time, front and back are anchored to its
		// top-right.
		LayoutUtil.layout(_progress, 0.5f, 1, context, 0.5f, 1, 0, -2);
		
		LayoutUtil.layout(_time, 1, 1, _progress, 1, 0, -5, -10);
		LayoutUtil.layout(_front, 1, 1, _progress, 1, 0, -5, -10);
		LayoutUtil.layout(_back, 1, 1, _progress, 1, 0, -5, -10);
		
		
		_bonus.setPosition(width / 2, height * 0.8f);
	}

	public void updateProgress(int i, float percent){
		_progress.update(i, percent);
	}

	public void rebind(NinjarsLocal ninjars) {
		_progress.rebind(ninjars);
	}
	
	public void setRed(boolean red){
		_progress.setIsRed(red);
	}

	@Override
	public void update(float stride) {
		_bonus.update(stride);
	}

	@Override
	public void drawing(GL10 gl) {
		if(_visible){
			_progress.drawing(gl);
			_time.drawing(gl);
			gl.glPushMatrix();
			// The translation lasts only until glPopMatrix, so only the distance number and the
			// bonus move by -22. The progress bar and the time keep their positions.
			gl.glTranslatef(0, -22, 0);
			// The front number is drawn when it is visible, and otherwise the back number is
			// drawn.
			if(_front.isVisible()){
				 _front.drawing(gl);
			}else{
				 _back.drawing(gl);
			}
			_bonus.drawing(gl);
			gl.glPopMatrix();
		}
	}
	
	public void setVisible(boolean b){
		_visible = b;
	}

}
