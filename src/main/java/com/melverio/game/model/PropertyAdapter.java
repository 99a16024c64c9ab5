/*
 * Supplies the rows of a shop list as a ContentAdapter, with row 0 a boost item and rows 1 to 4
 * upgrade items built from a character's first four item configs. All rows share one nine-patch
 * background sized to the given width and height. The list widget asks for the size, each row's
 * height, drawing and touches by row index. bindAvator rebinds the four upgrade rows when another
 * character is shown, and updateBoost refreshes the boost count.
 */
package com.melverio.game.model;

import com.melverio.game.GameDatas;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.conf.ICostCalc;
import com.melverio.game.conf.InterptFunction;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.conf.PropUpgradeConst;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.ui.BoostItem;
import com.melverio.game.ui.ShopItem;
import com.melverio.game.ui.ShopPropertyBg;
import com.melverio.game.widget.ContentAdapter;

import javax.microedition.khronos.opengles.GL10;

public class PropertyAdapter implements ContentAdapter, PropUpgradeConst{
	
	/**
	 * Upgrade rows start after the boost row at index 0.
	 */
	private final static int BOOST_OFFSET = 1;
	
	private ShopPropertyBg _commonBg;
	
	private ShopItem[] _propdrawables;
	
	private BoostItem _boostitem;
	
	public PropertyAdapter(GameContext context, ShopScene scene, GameDatas datas, float width, float height){
		NinePatch bg = NinePatch.create9P(context.getTexture(1572876));
		bg.setStretch(36.0F, 36.0F);
        bg.setSize(width, height);
        _commonBg = new ShopPropertyBg(context, bg);
		
		_propdrawables = new ShopItem[5];
		
		ICostCalc boostfun = new InterptFunction(2, 0);
		ItemConfig conf = new ItemConfig(4, 3 * 5, 0, 0, boostfun);
		conf.setText("Boost", "Speed up immediately");
		_boostitem = new BoostItem(context, scene, conf, datas.getPropBought(), _commonBg);
		_propdrawables[0] = _boostitem;
		
		// Upgrade rows are first bound to the configs of the character data returned for 4, and
		// bindAvator replaces them later.
		NinjarCharacter level = datas.getNinjarLevel(4);
		ItemConfig[] confs = level.getConf();
		for(int i = 0; i < 4; i++){
			_propdrawables[i + BOOST_OFFSET] = new ShopItem(context, scene, confs[i], _commonBg);
			_propdrawables[i + BOOST_OFFSET].bind(confs[i]);
		}
	}
	
	public void updateBoost(){
	    _boostitem.updateNumber();
	}

	public void bindAvator(NinjarCharacter levels, boolean locked) {
		ItemConfig[] confs = levels.getConf();
		for(int i = 0; i < 4; i++){
			_propdrawables[i + BOOST_OFFSET].bind(confs[i]);
			// locked enables or disables all four upgrade rows together and leaves the boost row
			// unchanged.
			_propdrawables[i + BOOST_OFFSET].setDisable(locked);
		}
	}
	
	
	@Override
	public int getSize() {
		// Always 5 rows: the boost row plus four upgrade rows.
		return _propdrawables.length;
	}

	@Override
	public float getRange(int element) {
		// Each row reports its own item's height, so rows may differ in size.
		return _propdrawables[element].getHeight();
	}

	@Override
	public void drawElement(GL10 gl, int element) {
		_propdrawables[element].drawing(gl);
		
	}

	@Override
	public void onTouch(int element, float x, float y, int touchtype) {
		_propdrawables[element].onTouch(x, y, touchtype);
		
	}

}
