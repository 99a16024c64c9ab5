/*
 * Holds the icon and texts for one leaderboard record and draws them. The constructor fills them
 * with placeholder content: the default user name, the text format(90000) gives, which is
 * "1'30'000", and zeros. bind swaps in the record's icon, name, values and player flag, then asks
 * a RecordBg to position everything. RecordSlot calls drawIcon and drawingMain at different points
 * between the background layers.
 */
package com.melverio.game.ui;

import com.melverio.game.GameConstants;
import com.melverio.game.GameDatas;
import com.melverio.game.drawable.shapes.CircleFan;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.Record;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.view.NinjarTextureUtil;

import javax.microedition.khronos.opengles.GL10;

public class RecordDrawable {

	private CircleFan _icon;

	private PlainText _name;

	private PlainText _time;

	private PlainText _coins;

	private PlainText _shells;

	private boolean _showshells;

	private boolean _isplayer;

	public RecordDrawable(GameContext context) {

		_icon = NinjarTextureUtil.createPic(GameDatas.getNinjarComp(0), context);
		// The same scale is applied again in bind, because bind replaces _icon with a new
		// CircleFan.
		_icon.setScale(0.5471698f);

		_name = createText(context,GameConstants.DEFAULT_USERNAME);
		_name.setAlign(0, 0.5f);

		_time = createText(context,format(90000));
		_time.setAlign(0, 0.5f);

		_coins = createText(context,Integer.toString(0));
		_coins.setAlign(0, 0.5f);

		_shells = createText(context,Integer.toString(0));
		_shells.setAlign(0, 0.5f);
	}

	public void bind(GameContext context, RecordBg bg, Record record) {

		// A new icon is built on every bind from the record's id, not updated in place.
		_icon = NinjarTextureUtil.createPic(GameDatas.getNinjarComp(record.getId()), context);
		_icon.setScale(0.5471698f);
		// The name first goes through formatName, so it is never null or empty, before
		// ShopScene.limitName gets it with the value 140.
		ShopScene.limitName(_name, formatName(record.getName()), 140);
		updateRecord(record);
		_isplayer = record.isPlayer();
		bg.layout(_icon, _name, _time, _coins, _shells);

	}

	public void updateRecord(Record record) {
		// When getNamelist() is zero or negative, question-mark placeholders are shown instead of
		// the record's time, coins and shells.
		if (record.getNamelist() > 0) {
			_time.setText(format(record._time));
			_coins.setText(Integer.toString(record._coins));
			_shells.setText(Integer.toString(record._shells));
		}else{
			_time.setText("?'??'???");
			_coins.setText("?");
			_shells.setText("?");
		}
	}

	private String formatName(String name) {
		// null becomes the default user name and an empty string becomes a single space. Any other
		// name is returned unchanged.
		if (name == null) {
			name = GameConstants.DEFAULT_USERNAME;
		} else if (name.length() == 0) {
			name = " ";
		}

		return name;
	}

	public void showShells(boolean show) {
		_showshells = show;
	}

	// formats milliseconds as min'ss'mmm
	private static String format(long time) {

		// Values under 1000 set only the milliseconds. Otherwise whole seconds are split off, and
		// minutes only when there are at least 60 seconds. There is no hour field, so the minutes
		// can grow past 59. For example, 61005 gives sec 61 and msec 5, then min 1 and sec 1,
		// which prints as "1'01'005".
		StringBuffer sb = new StringBuffer();
		int min = 0;
		int sec = 0;
		int msec = 0;

		if (time < 1000) {
			msec = (int) time;
		} else {
			sec = (int) (time / 1000);
			msec = (int) (time % 1000l);

			if (sec >= 60) {
				min = sec / 60;
				sec = sec % 60;
			}
		}

		sb.append(Integer.toString(min));
		sb.append('\'');
		if (sec < 10)
			sb.append('0');
		sb.append(Integer.toString(sec));
		sb.append('\'');

		// These two checks pad milliseconds to three digits, so 5 prints as "005" and 42 prints as
		// "042".
		if (msec < 100)
			sb.append('0');

		if (msec < 10)
			sb.append('0');

		sb.append(Integer.toString(msec));
		return sb.toString();

	}

	private PlainText createText(GameContext context, String str){
		// Every text uses 22-point white "arial", taken from the context's text pool with a fresh
		// FontStyle each time.
		return context.getTextPool().getPlainText(new FontStyle("arial", 22, 0xffffffff), str);
	}

	public void drawingMain(GL10 gl) {
		_name.drawing(gl);
		_time.drawing(gl);
		_coins.drawing(gl);

		// Shells are drawn only after showShells(true). The icon is not drawn here; drawIcon draws
		// it.
		if (_showshells)
			_shells.drawing(gl);

	}

	public boolean isPlayer() {
		return _isplayer;
	}

	public void drawIcon(GL10 gl) {
		_icon.drawing(gl);
	}

}
