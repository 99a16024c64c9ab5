/*
 * Shows one upgradeable shop item as a row: an icon, a name, a level bar, level digits in the form
 * "current, separator tile, maximum", and a cost button with a text label. bind refreshes all of
 * these from an ItemConfig and lays them out through ShopPropertyBg. onTouch follows a press on
 * the cost button, and a release inside it calls onClick, which hands this item and its config to
 * ShopScene.onPropertyUpgrade.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.TileFrames;
import com.melverio.game.drawable.frames.TileSetup;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.textures.Texture;
import com.melverio.game.widget.StretchProgress;

import javax.microedition.khronos.opengles.GL10;

public class ShopItem extends CombineDrawable {

	public ShopItem(GameContext context, ShopScene scene, ItemConfig conf,
			ShopPropertyBg bg) {

		_upgradeconf = conf;
		_bg = bg;
		_scene = scene;

		_nameTxt = context.getTextPool().getPlainText(
				new FontStyle("arlrdbd", 25, 0xff4190d5), conf.getName());
		_nameTxt.setAlign(0, 0);

		Texture texture = context.getTexture(D.ui_shop.UPGRADE_BG);
		_bar = new StretchProgress(texture, context.getTexture(D.ui_shop.UPGRADE_FG));
		_bar.setAlign(0, 1);
		_bar.initSize(texture._width, 12);

		_icon = context.createFrame(D.ui_shop.ITEM_0_ACC + _upgradeconf.getId());
		_icon.alignCenter();

		// Each button state has two frames. bind picks the first frame of every state for coin
		// type 0 and the second frame for any other type.
		_normalpic = new StatusPic(context.createFrame(D.ui_shop.B_A_01), context.createFrame(D.ui_shop.B_A_04));
		_clickpic = new StatusPic(context.createFrame(D.ui_shop.B_A_02), context.createFrame(D.ui_shop.B_A_05));
		_disablepic = new StatusPic(context.createFrame(D.ui_shop.B_A_03), context.createFrame(D.ui_shop.B_A_06));

		createButton(context);

	}

	protected void createButton(GameContext context) {
		_costbt = new Button(_normalpic, _clickpic, _disablepic, 0);

		_cost = createText(context, 18, 0xffffffff, "0");
		_cost.setAlign(0, 0.5f);

		_levelnum = new TileFrames(context.getTexture(D.ui_shop.NUMBER_UPDATE),
				-6, 10);
		_levelnum.setAlign(1, 0.5f);

		_levelsetup = new TileSetup(10, _levelnum);
	}

	public void bind(ItemConfig conf) {
		_upgradeconf = conf;

		// The level text is rebuilt from empty each time: level + 1, tile 10, then the maximum
		// level, followed by flip and flush. Level 2 out of a maximum of 5 gives the digits 3,
		// tile 10, 5.
		_levelsetup.clear();
		_levelsetup.appendNumber(conf.getLevel() + 1);
		_levelsetup.appendTile(10);
		_levelsetup.appendNumber(_upgradeconf.getMaxLevel());
		_levelsetup.flip();
		_levelsetup.flush();

		// At the maximum level the cost reads "Max" and the button is disabled. Otherwise the cost
		// for the current level is shown and the button is enabled again.
		if (conf.isMaxLevel()) {
			_cost.setText("Max");
			_costbt.setDisable(true);
		} else {

			Cost c = _upgradeconf.getCost(conf.getLevel());
			_cost.setText(Integer.toString(c.getValue()));

			_costbt.setDisable(false);
		}
		if (conf.getCoinType() == 0) {
			_normalpic.setPic1(true);
			_clickpic.setPic1(true);
			_disablepic.setPic1(true);
		} else {
			_normalpic.setPic1(false);
			_clickpic.setPic1(false);
			_disablepic.setPic1(false);
		}

		// The bar's width grows with the maximum level, at 216 units for 20 levels, so a maximum
		// of 5 gives 54. It is filled to (level + 1) / max, so level 2 out of 5 fills 0.6.
		_bar.initSize(_upgradeconf.getMaxLevel() / 20f * 216, 12);
		_bar.setPercent((float) (conf.getLevel() + 1) / _upgradeconf.getMaxLevel());

		layout();

	}

	public void setDisable(boolean lock) {
		// This only acts while the button is enabled. Once disabled, the button becomes enabled
		// again only through bind.
		if (!_costbt.isDisable())
			_costbt.setDisable(lock);
	}

	protected void layout() {

		_width = _bg.getWidth();
		_height = _bg.getHeight();

		_bg.layoutPart1(_icon, _nameTxt, _bar, _levelnum);
		_bg.layoutPart2(_costbt, _cost);
	}

	protected PlainText createText(GameContext context, int size, int color,
			String text) {
		return context.getTextPool().getPlainText(
				new FontStyle("arial", size, color), text);
	}

	protected TileFrames _levelnum;
	protected PlainText _cost;
	protected PlainText _nameTxt;
	protected Button _costbt;
	private StretchProgress _bar;
	protected Frame _icon;
	protected ShopPropertyBg _bg;
	protected ShopScene _scene;
	protected StatusPic _disablepic;
	protected StatusPic _clickpic;
	protected StatusPic _normalpic;

	protected ItemConfig _upgradeconf;
	protected TileSetup _levelsetup;
	/**
	 * True from a DOWN on the enabled button until an UP, a CANCEL, or a MOVE that leaves the
	 * button.
	 */
	private boolean _keydown;

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.draw(gl);
		_icon.drawing(gl);
		_nameTxt.drawing(gl);
		_bar.drawing(gl);
		_levelnum.drawing(gl);
		_costbt.drawing(gl);
		_cost.drawing(gl);
	}

	// touchtype: the MotionEvent action
	public void onTouch(float x, float y, int touchtype) {
		// The coordinates go straight to isTouched without any local conversion. A DOWN on a
		// disabled button never sets _keydown, so the release that follows cannot click.
		switch (touchtype) {
		case MotionEvent.ACTION_DOWN:
			if (_costbt.isTouched(x, y)) {
				if (_costbt.isDisable()) {
					_costbt.leaveArea();
					_keydown = false;
				} else {
					_costbt.inArea();
					_keydown = true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!_costbt.isTouched(x, y) && _keydown) {
				_costbt.outOfArea();
				_keydown = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		// CANCEL is handled like UP, so a cancel that lands inside a pressed button still calls
		// onClick. Both reset the button and _keydown.
		case MotionEvent.ACTION_CANCEL:
			if (_keydown && _costbt.isTouched(x, y)) {

				onClick();
			}
			_costbt.leaveArea();
			_keydown = false;
			break;
		}
	}

	protected void onClick() {
		_scene.onPropertyUpgrade(this, _upgradeconf);

	}

}
