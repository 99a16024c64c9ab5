/*
 * Runs the shop menu, where the player picks a character from a horizontal avatar list stepped by
 * two arrow buttons, upgrades items, buys boosts with coins, unlocks locked characters and starts
 * a race. The constructor builds every frame, button and the item table from GameContext textures.
 * onChange positions them against the window and against each other, onStart refreshes per-visit
 * state, and render draws them in a fixed back-to-front order. A selection reaches onAvatorSelect,
 * which stores the id in GameDatas and rebinds the animation, lock label, race button and item
 * adapter through bindAvator. Upgrades, boosts and unlocks pay through Coins.spend and show the
 * charge scene when it fails.
 */
package com.melverio.game.scene;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.GameConstants;
import com.melverio.game.GameDatas;
import com.melverio.game.archive.Coins;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.archive.PropertiesBought;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.ParsedStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.Map;
import com.melverio.game.model.MapFactory;
import com.melverio.game.model.PropertyAdapter;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.textures.Texture;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.AnimaContainer;
import com.melverio.game.ui.AvatorAdapter;
import com.melverio.game.ui.AvatorDrawable;
import com.melverio.game.ui.AvatorList;
import com.melverio.game.ui.AvatorUnlock;
import com.melverio.game.ui.BoostItem;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.ChargeBar;
import com.melverio.game.ui.ShopItem;
import com.melverio.game.ui.StatusPic;
import com.melverio.game.ui.UnlockDialog;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.ItemTable;
import com.melverio.game.widget.Scrollable;

import javax.microedition.khronos.opengles.GL10;

public class ShopScene extends Menu {

	/**
	 * Inset of the background nine-patch from each window edge, applied on both sides in onChange.
	 */
	private static final float BG_BORDER = 10f;
	/**
	 * Added to the 415-wide item table to get the total content width that the spare horizontal
	 * space is split around.
	 */
	private static final float CONTENT_WIDTH = 300f;

	/**
	 * Ids matched in buttonClick.
	 */
	public static final int BT_CHARGE = 0;
	private static final int BT_RACE = 1;
	private static final int BT_LEFT = 2;
	private static final int BT_RIGHT = 3;

	private GameDatas _datas;
	private Coins _coins;
	private PropertiesBought _bought;
	private Cost _boostcost;

	private Frame _underbg;

	private Frame _labellock;

	private NinePatch _bg;
	private ChargeBar _chargeEnter;
	private AvatorUnlock _unlock;
	private NinePatch _namebg;

	private PlainText _userName;
	private StatusPic[] _btPics;
	private Button _racebt;

	private PropertyAdapter _itemAdapter;
	private ItemTable _list;

	private AnimaContainer _anima;

	private AvatorAdapter _aAdapter;
	private Button _arrowleft;
	private Button _arrowright;
	private AvatorList _avatorlist;
	/**
	 * Position of the selected avatar in the list, set only by onAvatorSelect and stepped by the
	 * arrow buttons.
	 */
	private int _ninjarIndex;

	/**
	 * While false, onTouch swallows every event; it is false until onResume or touchAble sets it,
	 * and startRace clears it again.
	 */
	private boolean _touchFlag;

	/**
	 * Set by alert and consumed by the next onStart, which clears it whether or not it prompted
	 * for a name.
	 */
	private boolean _alert;
	/**
	 * Id of the selected character, first taken from the saved selection and later from
	 * onAvatorSelect.
	 */
	private int _ninjarID;

	private UnlockDialog _unlockConfirm;
	private GameActivity _game;

	public ShopScene(int id, GameContext context, GameActivity game,
			GameDatas datas) {
		super(id, context);

		_game = game;
		_datas = datas;
		_coins = _datas.getCoins();
		_bought = _datas.getPropBought();
		// Fixed price charged by buyBoost for each boost.
		_boostcost = Cost.createCost(0, 1000);

		_underbg = context.createFrame(D.ui_shop.BG_01);
		_labellock = context.createFrame(D.ui_shop.LOCK);

		_bg = NinePatch.create9P(context.getTexture(D.ui_shop.BG_02));
		_bg.setStretch(24f, 24f);

		_chargeEnter = new ChargeBar(context, _coins, this);

		_unlock = new AvatorUnlock(context, this);

		_namebg = NinePatch.create9P(
				context.getTexture(D.ui_shop.NAME_BG), 2);
		_namebg.setStretch(96f, 31f);
		_namebg.setAlign(0.5f, 0.5f);
		_userName = context.getTextPool().getPlainText(
				new FontStyle("arial", 20, Color.WHITE), GameConstants.DEFAULT_USERNAME);
		_userName.setAlign(0.5f, 0.5f);

		_btPics = new StatusPic[3];

		// Each status pic pairs a race frame with the training frame at the same offset i; the
		// three pics become the race button's three states, and onStart picks the frame set.
		for (int i = 0; i < 3; i++) {
			_btPics[i] = new StatusPic(context
					.createFrame(D.ui_common.B_RACE_01 + i),
					context.createFrame(D.ui_common.BT_TRAIN01 + i));
		}

		_racebt = new Button(_btPics[0], _btPics[1], _btPics[2], BT_RACE);
		_racebt.setTouchPadding(40);

		_itemAdapter = new PropertyAdapter(context, this, _datas, 415f, 68);
		_itemAdapter.bindAvator(datas.getNinjarLevel(4),
				false);
		_list = new ItemTable(415f, _itemAdapter);
		_anima = new AnimaContainer(200, 200);

		float cellw = 64f;

		// The avatar list lays five 64-wide cells out horizontally, giving a 320-wide strip.
		Scrollable.LayoutParam param = Scrollable.getLayoutParam(
				5 * cellw, cellw, cellw, cellw, 0);
		param._horizontal = true;
		param._prefix = 0;
		param._suffix = 0;
		param._maxInner = 0;
		param._maxOuter = 0;

		Texture t = context.getTexture(D.ui_shop.ARROW_LEFT);
		_arrowleft = Button.createButton(t, t,
				context.getTexture(D.ui_shop.ARROW_LEFT_G), BT_LEFT);
		_arrowleft.setTouchPadding(15f);
		t = context.getTexture(D.ui_shop.ARROW_RIGHT);
		_arrowright = Button.createButton(t, t,
				context.getTexture(D.ui_shop.ARROW_RIGHT_G), BT_RIGHT);
		_arrowright.setTouchPadding(15f);

		registerButtons(new Button[] { _racebt, _arrowleft, _arrowright });

		_aAdapter = new AvatorAdapter(context);
		_avatorlist = new AvatorList(_aAdapter, param, this);
		_avatorlist.setAlign(0.5f, 0.5f);

		_ninjarID = _datas.getSelectNinjar();

		// The saved character id goes through GameDatas.mapOrder before the list is initialised
		// with it.
		_avatorlist.init(GameDatas.mapOrder(_ninjarID));

		_unlockConfirm = new UnlockDialog(context, this);
	}

	/**
	 * Sets the name and, if it is wider than width, keeps the longest run of leading glyphs whose
	 * widths sum to at most width - 20, then appends "...". With width 260 the budget is 240, so
	 * thirty-wide glyphs keep 8 characters, because a ninth would make 270. Without parsed glyph
	 * widths the full name stays.
	 */
	public static void limitName(PlainText text, 
			String name, float width) {

		text.setText(name);
		if (text.getWidth() > width) {
			ParsedStyle ps = text.getParsedStyle();

			if (ps == null || ps._widths == null) {
				return;
			}

			int count = 0;
			float total = 0;

			for (int i = 0; i < ps._widths.length; i++) {
				if (total + ps._widths[i] > (width - 20)) {
					break;
				}

				total += ps._widths[i];
				count = i + 1;
			}


			// Truncates only when fewer characters fit than the name has.
			if (count < name.length()) {
				text.setText(name.substring(0, count) + "...");
			}
		}
	}

	@Override
	public void onChange(GameContext context, float win_w, float win_h) {
		context.fillScreen(_underbg);

		float bwidth = win_w - 2 * BG_BORDER;
		float bheight = win_h - 2 * BG_BORDER;

		_bg.setSize(bwidth, bheight);
		LayoutUtil.layout(_bg, 0.0f, 0.0f, _context, 0.0f, 0.0f, BG_BORDER,
				BG_BORDER);

		LayoutUtil.layout(_underbg, 0.0f, 0.0f, _context, 0.0f, 0.0f);

		float contentwidth = CONTENT_WIDTH + 415f;
		// The spare width is split into three equal gaps. With win_w 800, bwidth is 780 and
		// contentwidth 715, so pading is about 21.7, the character column centre charx about
		// 181.7, and the list sits about 26.7 in from the right edge.
		float pading = (bwidth - contentwidth) / 3f;

		float charx = BG_BORDER + pading + 150f;
		float listofsetx = BG_BORDER + pading - 5f;

		float chargeDisTop;
		float animabottom;

		GameActivity game = (GameActivity) _context.getContext();
		// The ad-free state changes vertical spacing: the charge bar sits 42 rather than 32 from
		// the top and the name area 40 rather than 85 from the bottom.
		if (game.isAdFree()) {
			chargeDisTop = 42;
			animabottom = 40f;
		} else {
			chargeDisTop = 32;
			animabottom = 85f;
		}

		_chargeEnter.layoutTo(0.5f, 1f, charx, win_h - chargeDisTop);

		LayoutUtil.layout(_unlock, 0.5f, 1f, _chargeEnter, 0.5f, 0.0f, 0.0f,
				-7f);

		LayoutUtil.layout(_list, 1f, 1f, _context, 1f, 1.0f, -listofsetx,
				-chargeDisTop);
		LayoutUtil.layout(_racebt, 0.5f, 0.5f, _bg, 1f, 0, -103f, 35f);

		_namebg.layoutTo(0.5f, 0f, charx, 15f + animabottom);

		LayoutUtil.layoutConcerted(_userName, _namebg, 0.5f, 0.5f, 0f, -1f);

		// animabottom is reused: it now holds the world Y of the name background, and the
		// animation is centred halfway between that and the charge bar.
		float animatop = _chargeEnter.toWorldY_p(0);
		animabottom = _namebg.toWorldY_p(1);

		float animacenter = MathUtil.mapLinear(0.5f, animabottom, animatop);
		_anima.layoutTo(0.5f, 0.5f, charx, animacenter);

		// The lock label and both arrows are placed relative to the animation, so the animation
		// must be laid out before them.
		LayoutUtil.layout(_labellock, 0.5f, 0, _anima, 0.5f, 0f);

		LayoutUtil.layout(_arrowleft, 1f, 0.5f, _anima, 0f, 0.25f, -25f, 0f);
		LayoutUtil.layout(_arrowright, 0f, 0.5f, _anima, 1f, 0.25f, 25f, 0f);

		LayoutUtil.layout(_unlockConfirm, 0.5f, 0.5f, _context, 0.5f, 0.5f);
	}

	@Override
	public void onStart(GameContext context) {
		// Lays the scene out again at the current size before refreshing state.
		onChange(context, context.getWidth(), context.getHeight());

		_itemAdapter.updateBoost();
		_unlockConfirm.setVisible(false);
		// Sets the baseline that logBoostBought later reads through getChange before marking
		// again.
		_bought.mark();

		GameScene game = (GameScene) _context.getScene(GameActivity.SCENE_GAME);
		// In network mode the race button shows its race frames, otherwise its training frames.
		boolean showrace = game.getMode() == GameScene.MODE_NETWORK;

		for (int i = 0; i < 3; i++) {
			_btPics[i].setPic1(showrace);
		}

		String name = _datas.getRecord().getName();
		if (_alert && GameConstants.DEFAULT_USERNAME.equals(name)) {
			_context.sendMessage(GameActivity.MSG_USER_NAME);
		}

		_alert = false;
	}

	@Override
	public void onStop(GameContext context) {

		logBoostBought();
	}

	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		// The unlock dialog gets each event first and blocks everything else when it takes it. The
		// charge bar and unlock widget then see every event. A down on the lock label while the
		// unlock widget is visible triggers lockTouch; otherwise the name area, the item table and
		// finally the base-class buttons are tried in turn. The method returns true except when
		// the base class decides.
		if (_touchFlag && !_unlockConfirm.onTouch(x, y, event)) {
			_chargeEnter.onTouch(x, y, event);

			_unlock.onTouch(x, y, event);

			if (_unlock.isVisible() && event.getAction() == MotionEvent.ACTION_DOWN
					&& checkLockTouch(x, y)) {
				_unlock.lockTouch();
			} else {
				boolean touchany = checkNameTouch(x, y, event);

				if (touchany) {
					_context.sendMessage(GameActivity.MSG_USER_NAME);
					_racebt.leaveArea();
				} else if (_list.onTouch(x, y, event)) {
					_racebt.leaveArea();
				} else {
					return super.onTouch(x, y, event);
				}
			}
		}

		return true;
	}

	/**
	 * Hit test in the label's local coordinates with a 10-unit margin, so a 50 by 30 label accepts
	 * x from -10 to 60.
	 */
	private boolean checkLockTouch(float x, float y) {
		final float BORDER = 10;

		x = _labellock.toLocalX(x);
		y = _labellock.toLocalY(y);

		if (x < -BORDER || x > (_labellock.getWidth() + BORDER)
				|| y < -BORDER || y > (_labellock.getHeight() + BORDER)) {
			return false;
		}

		return true;
	}

	/**
	 * Only ACTION_DOWN counts, with a 20-unit margin around the name background.
	 */
	private boolean checkNameTouch(float x, float y, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final float BORDER = 20;

			x = _namebg.toLocalX(x);
			y = _namebg.toLocalY(y);

			if (x < -BORDER || x > (_namebg.getWidth() + BORDER) || y < -BORDER
					|| y > (_namebg.getHeight() + BORDER)) {
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public void update(GameContext context) {
		_anima.update(context.getStride());
		_chargeEnter.update(0);
	}

	@Override
	public void render(GL10 gl) {
		_underbg.drawing(gl);

		_bg.drawing(gl);

		_chargeEnter.drawing(gl);
		_unlock.drawing(gl);
		_namebg.drawing(gl);
		_userName.drawing(gl);
		_anima.drawing(gl);
		_labellock.drawing(gl);
		_arrowleft.drawing(gl);
		_arrowright.drawing(gl);

		_list.drawing(gl);

		_unlockConfirm.drawing(gl);
		_racebt.drawing(gl);
	}

	@Override
	public void load(ComponentManager componentMgr) {
		componentMgr.loadComponent(D.ui_shop.__ID);
		componentMgr.loadComponent(D.ui_common.__ID);
	}

	@Override
	public void unload(ComponentManager componentMgr) {
		componentMgr.unloadComponent(D.ui_shop.__ID);
		componentMgr.unloadComponent(D.ui_common.__ID);
	}

	/**
	 * Starts a game on the given map id after saving data and the validated character id. Unlike
	 * startRace it neither clears _touchFlag nor binds the game-over record.
	 */
	public void testPlay(int mapid) {
		_datas.save(_context.getContext());

		GameScene game = (GameScene) _context.getScene(GameActivity.SCENE_GAME);

		int nid = GameDatas.checkValid(_ninjarID);
		_datas.getRecord().setId(nid);
		_datas.saveCharacters(_game);
		if (game.getMode() == GameScene.MODE_NETWORK) {

			Map map = MapFactory.decodeMap(mapid);

			game.prepareGame(nid, map);

			AutoMatchScene loader = (AutoMatchScene) _context
					.getScene(GameActivity.SCENE_AUTOMATCH);

			loader.startLoading(map.getMapId());

			_context.showScene(GameActivity.SCENE_MATCHING);

		} else {
			game.prepareGame(nid, MapFactory.decodeMap(mapid));
			_context.showScene(GameActivity.SCENE_GAME);
		}

	}

	// ///////////////////////////////////////////
	// Button
	// ///////////////////////////////////////////
	@Override
	public void buttonClick(AbstractButton button) {
		switch (button.getId()) {
		case BT_CHARGE:
			_context.showScene(GameActivity.SCENE_CHARGE);
			break;
		case BT_RACE:
			startRace();
			break;
		case BT_LEFT: {
			// Wraps the index into the adapter's real size; with size 6, stepping left from 0
			// gives -1, which Java's remainder keeps at -1, so 6 is added to reach 5.
			int index = _ninjarIndex - 1;
			index %= _aAdapter.getRealSize();
			if (index < 0) {
				index += _aAdapter.getRealSize();
			}
			_avatorlist.select(index);
			break;
		}
		case BT_RIGHT: {
			int index = _ninjarIndex + 1;
			// Stepping right from 5 with size 6 gives 6 % 6 = 0.
			index %= _aAdapter.getRealSize();
			if (index < 0) {
				index += _aAdapter.getRealSize();
			}
			_avatorlist.select(index);
			break;
		}
		}

		// Every click plays the sound, including ids with no case.
		GameActivity activity = (GameActivity) _context.getContext();
		activity.playSoundSyn(R.raw.btn_click);
	}

	/**
	 * Clears _touchFlag so no input is handled until the scene resumes or touchAble is called, and
	 * always races on a random map.
	 */
	public void startRace() {
		logBoostBought();

		GameScene game = (GameScene) _context.getScene(GameActivity.SCENE_GAME);

		int nid = GameDatas.checkValid(_ninjarID);
		_datas.getRecord().setId(nid);
		_datas.save(_context.getContext());

		_touchFlag = false;

		final Map map = MapFactory.randomMap();
		if (game.getMode() == GameScene.MODE_NETWORK) {

			game.prepareGame(nid, map);

			AutoMatchScene loader = (AutoMatchScene) _context
					.getScene(GameActivity.SCENE_AUTOMATCH);

			loader.startLoading(map.getMapId());

			_context.showScene(GameActivity.SCENE_MATCHING);
		} else {
			game.prepareGame(nid, map);
			GameOverScene gameover = (GameOverScene) _context
					.getScene(GameActivity.SCENE_GAMEOVER);
			game.bindRecord(gameover, 1);
			_context.showScene(GameActivity.SCENE_GAME);
		}
	}

	private void logBoostBought() {
		_bought.getChange();
		_bought.mark();
	}

	@Override
	public void onPause(GameContext context) {

	}

	@Override
	public void onResume(GameContext context) {
		_touchFlag = true;
	}

	public void touchAble() {
		_touchFlag = true;
	}

	/**
	 * Persists the selection at once. The arrows are disabled at indices 0 and 5, which are fixed
	 * values independent of the adapter size.
	 */
	public void onAvatorSelect(int index, AvatorDrawable data) {
		_ninjarIndex = index;
		_ninjarID = data.getId();
		_datas.setSelectNinjar(_ninjarID);

		if (_ninjarIndex == 0) {
			_arrowleft.setDisable(true);
		} else {
			_arrowleft.setDisable(false);
		}

		if (_ninjarIndex == 5) {
			_arrowright.setDisable(true);
		} else {
			_arrowright.setDisable(false);
		}

		bindAvator(_datas.getNinjarLevel(_ninjarID));

	}

	/**
	 * The locked state drives the lock label's visibility, disables the race button and is passed
	 * to the item adapter.
	 */
	private void bindAvator(NinjarCharacter ninjar) {

		_anima.setAnima(_context, ninjar.getId());
		_unlock.bindAvatorConf(ninjar);

		boolean locked = ninjar.isLocked();

		_labellock.setVisible(locked);
		_racebt.setDisable(locked);
		_itemAdapter.bindAvator(ninjar, locked);
	}

	public void onPropertyUpgrade(ShopItem shopProperty, ItemConfig conf) {

		// Items already at max level are ignored; otherwise a successful spend advances the level
		// and rebinds the shop item to show it.
		if (!conf.isMaxLevel()) {
			Cost cost = conf.getCost();

			if (_coins.spend(cost)) {
				conf.nextLevel();
				shopProperty.bind(conf);

				_game.playSoundSyn(R.raw.shop_upgrade);
			} else {
				_context.showScene(GameActivity.SCENE_CHARGE);
			}
		}
	}

	/**
	 * Each successful purchase adds one boost and refreshes the item's count.
	 */
	public void buyBoost(BoostItem item) {
		if (_coins.spend(_boostcost)) {
			_bought.increaseBoost();
			item.updateNumber();
			_game.playSoundSyn(R.raw.shop_upgrade);
		} else {
			_context.showScene(GameActivity.SCENE_CHARGE);
		}
	}

	@Override
	public boolean onBackPressed(GameContext context) {
		// Back closes the unlock dialog first; only when it is hidden are boosts logged and the
		// cover scene shown. Back is always consumed.
		if (_unlockConfirm.isVisible()) {
			_unlockConfirm.setVisible(false);
		} else {
			logBoostBought();
			context.showScene(GameActivity.SCENE_COVER);
		}
		return true;
	}

	public void onUserInput(String string) {
		
		// Caps the name at 260 wide, then sizes the background to the larger of the texture width
		// and text width + 40, so a 150-wide name gives 190 against a 96-wide texture.
		limitName(_userName, string , 260);

		float w = _userName.getWidth();
		Texture t = _context.getTexture(D.ui_shop.NAME_BG);
		float twidth = t._width;

		_namebg.setSize(Math.max(twidth, w + 40), t._height);	

	}

	public void playAvatorSound() {
		_game.playSoundSyn(R.raw.changeninjar);
	}

	/**
	 * The click plays for any non-null character, but the confirm dialog opens only when it is
	 * locked.
	 */
	public void avatorUnlock(NinjarCharacter conf) {
		if (conf != null) {
			_game.playSoundSyn(R.raw.btn_click);
			if (conf.isLocked()) {
				_unlockConfirm.showConfirm(conf);
			}
		}
	}

	public void doUnlock(NinjarCharacter conf) {
		if (conf != null) {
			// Checking isLocked inside the lock on the character means two calls for the same
			// character cannot both pay; a successful unlock saves characters and rebinds the
			// view.
			synchronized (conf) {
				if (conf.isLocked()) {
					Cost cost = conf.getUnlockCost();

					if (_coins.spend(cost)) {
						conf.unlock();
						_datas.saveCharacters(_game);
						bindAvator(conf);
					} else {
						_context.showScene(GameActivity.SCENE_CHARGE);
					}
				}
			}

		}
	}

	/**
	 * Makes the next onStart prompt for a user name if the default name is still set.
	 */
	public void alert() {
		_alert = true;
	}

}
