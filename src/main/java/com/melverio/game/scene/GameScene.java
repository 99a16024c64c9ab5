/*
 * Runs one race. The constructor builds the player, ground, map, background, dashboard, boost
 * button and count-down once; prepareGame or prepareGameTest then binds a map and a character, and
 * onStart picks the local or network group of ninjars held in _current. Each frame, update
 * advances the count-down or the race according to _state, and render draws the layers back to
 * front; both read the shared _mode, so modeNetwork or modeLocal, plus loadReports for network
 * play, must run before onStart. Ninjar callbacks such as leaveIsland, arriveIsland, calcBonus and
 * endGame feed back into the ground manager, map drawable, boost button and dashboard, and endGame
 * saves coins and shows the finish scene.
 */
package com.melverio.game.scene;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.GameDatas;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.archive.PropertiesBought;
import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.RepeatFrame;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.GroundReffer;
import com.melverio.game.model.Island;
import com.melverio.game.model.Map;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarsLocal;
import com.melverio.game.model.NinjarsNetwork;
import com.melverio.game.model.Record;
import com.melverio.game.model.ReplayNinjar;
import com.melverio.game.model.map.EffectFac;
import com.melverio.game.model.map.FramesEffect;
import com.melverio.game.record.Event;
import com.melverio.game.record.Movements;
import com.melverio.game.record.ReportChecker;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.theme.RnamentPool;
import com.melverio.game.theme.Theme;
import com.melverio.game.theme.ThemeUtil;
import com.melverio.game.ui.BoostButton;
import com.melverio.game.ui.Dashboard;
import com.melverio.game.utils.GeometryUtils;
import com.melverio.game.utils.LineUtils;
import com.melverio.game.view.BoostParticles;
import com.melverio.game.view.CountDown;
import com.melverio.game.view.GroundManager;
import com.melverio.game.view.MapDrawable;
import com.melverio.game.view.MoonAnima;
import com.melverio.game.view.NinjarPointer;
import com.melverio.utils.net.BattleidData;
import com.melverio.utils.net.TaskManager;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class GameScene extends AbstractScene {

	/**
	 * Values of _mode; the constructor leaves the scene in MODE_LOCAL, and only modeNetwork
	 * switches it to MODE_NETWORK.
	 */
	public final static int MODE_NETWORK = 0;
	public final static int MODE_LOCAL = 1;

	/**
	 * Values of _state; update and render act on the race only for STATE_NORMAL and
	 * STATE_COUNT_DOWN, so in any other state the ninjars neither move nor draw while the shared
	 * animations keep running.
	 */
	public final static int STATE_NORMAL = 0;
	public final static int STATE_ERROR = 2;
	public final static int STATE_COUNT_DOWN = 3;

	private int _mode = MODE_NETWORK;
	private int _state;

	private GameDatas _datas;
	private GameActivity _game;

	private GroundManager _groundMgr;

	private RepeatFrame _bg1;
	private Dashboard _dashboard;
	private Ninjar _player;

	private NinjarPointer _npointer;

	private NinjarsLocal _localNinjars;
	private NinjarsNetwork _networkNinjars;
	/**
	 * The active group, set by onStart to _localNinjars or _networkNinjars; update, render,
	 * onChange and the ninjar callbacks all go through it.
	 */
	private NinjarsLocal _current;

	private RnamentPool _rnamentpool;
	/**
	 * _mappic and _bgpic are texture ids chosen by randomTheme and applied in onStart and load;
	 * _themeid is the theme component id loaded in load.
	 */
	private int _mappic;
	private int _themeid;
	private int _bgpic;
	private Theme _theme;
	private EffectFac _effectfac;

	private MapDrawable _mapdrawable;

	private PropertiesBought _boostcount;
	private BoostParticles _booststarts;
	private BoostButton _boost;

	private CountDown _countdown;

	private MoonAnima _moonanima;

	/**
	 * _boostclick is set by markBoost and consumed in updateNormal; _nextboost is the scene time a
	 * further boost must pass, which keeps boosts at least 2500 apart.
	 */
	private boolean _boostclick;
	private long _nextboost;

	/**
	 * _moonanima and _dashboard must exist before randomTheme runs, because it sets their red
	 * look, and _mapdrawable must exist before BoostParticles is built from it; the scene starts
	 * in local mode with _current on the local group.
	 */
	public GameScene(int id, GameContext context,
			GameActivity game, GameDatas datas) {
		super(id, context);
		forceLoad(LineUtils.class);
		forceLoad(GeometryUtils.class);
		_state = STATE_NORMAL;
		_moonanima = new MoonAnima(context);
		_datas = datas;
		_game = game;

		_groundMgr = new GroundManager(context.getAssets(), _context);

		_bg1 = new RepeatFrame(context.getTexture(D.gamebg.BG_1),
				0, 32, context.getWidth(), context.getHeight());

		_dashboard = new Dashboard(context);
		_player = new Ninjar(_context, this, new GroundReffer(_groundMgr), datas.getRecord());
		_npointer = new NinjarPointer(context, _player);

		_localNinjars = new NinjarsLocal(_player, _groundMgr);

		_current = _localNinjars;

		_mode = MODE_LOCAL;

		_rnamentpool = new RnamentPool();
		_mappic = D.map.MAP_01;
		_themeid = D.theme_cowboy.__ID;
		_theme = randomTheme();
		_effectfac = new EffectFac(_context);

		// If the MapDrawable cannot be built from the assets, the stack trace is printed and
		// _mapdrawable stays null.
		try {
			_mapdrawable = new MapDrawable(context);
			_mapdrawable.onChange(context.getWidth());
			_mapdrawable.setTexture(_context.getTexture(_theme.getMapPic()));
		} catch (IOException e) {
			e.printStackTrace();
		}

		_boostcount = datas.getPropBought();
		_booststarts = new BoostParticles(context, _mapdrawable);
		_boost = new BoostButton(this, context, datas.getPropBought());

		_countdown = new CountDown(context);
	}

	private void forceLoad(Class<?> clazz) {
	}

	/**
	 * Picks a random theme id, builds its Theme, then derives the map texture and from it the
	 * background texture, setting _themeid, _mappic and _bgpic on the way; when the background is
	 * BG_2, the dashboard and moon switch to their red look.
	 */
	private Theme randomTheme() {
		_themeid = Theme.randomTheme();
		Theme nt = ThemeUtil.createTheme(_themeid, _context, _rnamentpool);
		_mappic = nt.getMapPic();
		_bgpic = Theme.getBgId(_mappic);
		_dashboard.setRed(_bgpic == D.gamebg.BG_2);
		_moonanima.setRedMoon(_bgpic == D.gamebg.BG_2);
		return nt;
	}

	/**
	 * The background fills from y 32 downward, and the ground manager and active ninjars are
	 * shifted by the map drawable's new animation offset; the boost button is anchored at the
	 * right edge, mid height, with an x offset of -40.
	 */
	@Override
	public void onChange(GameContext context, float width, float height) {

		_bg1.setRect(0, 32, width, height);
		LayoutUtil.layout(_bg1, 0, 1, _context, 0, 1);

		_mapdrawable.onChange(_context.getWidth());
		float soffset = _mapdrawable.getAnimaoffset();
		_groundMgr.changeScreenOffset(soffset);
		_current.onChange(soffset);

		_dashboard.onChange(context, width, height);

		LayoutUtil.layout(_boost, 1, 0.5f, context, 1, 0.5f, -40, 0);

		_moonanima.onChange(width, height);

		_countdown.layoutTo(0.5f, 0.5f, width / 2, height / 2);
	}

	/**
	 * State logic runs first, then the animations that run in every state; the pointer is updated
	 * only in network mode, matching render.
	 */
	@Override
	public void update(GameContext context) {
		switch (_state) {
		case STATE_NORMAL:
			updateNormal(context);
			break;
		case STATE_COUNT_DOWN:
			updateCountdown(context);
			break;
		}

		float stride = context.getStride();
		_booststarts.update(stride);
		_moonanima.update(stride);
		if (_mode == MODE_NETWORK) {
			_npointer.update(stride);
		}

		_dashboard.update(stride);
	}

	public FramesEffect createEffect() {
		return _effectfac.createEffect();
	}

	/**
	 * Each count-down frame binds the network group to the map and dashboard, places ornaments on
	 * island 0 and sets up the ground, then ticks the count-down; when it ends, the race starts
	 * with the boost enabled and the scene clock reset.
	 */
	private void updateCountdown(GameContext context) {
		_networkNinjars.setupMain(_mapdrawable, _dashboard);
		Island island = _groundMgr.findIsland(0);
		island.randomRnament(_mapdrawable, _theme);
		_groundMgr.setup(_mapdrawable);

		_countdown.update(context.getStride());
		if (_countdown.isFinish()) {
			_state = STATE_NORMAL;
			_boost.active();
			resetTime();
		}

	}

	/**
	 * One race frame: the active group moves at scene time t, the ground scrolls by the stride,
	 * and the dashboard clock stops changing once the player finishes.
	 */
	private void updateNormal(GameContext context) {
		long t = getTime();
		_current.update(context, t, _mapdrawable, _dashboard);

		_groundMgr.update(_mapdrawable, _current, _theme, context.getStride());
		if (!_player.isFinish()) {
			_dashboard.setTime(t);
		}
		_boost.update(t);
		// A pending tap waits for the cool-down. Example: a boost at t = 1000 sets _nextboost to
		// 3500, so a tap at 3000 stays pending and fires on the first frame where t exceeds 3500.
		if (_boostclick && t > _nextboost) {
			_nextboost = t + 2500;
			_boostclick = false;
			_booststarts.addBoost(_player);
			_player.boost();
		}
	}
	
	/**
	 * Handles an event recorded for ninjar n; only EVENT_BOOST has an effect here, spawning boost
	 * particles on that ninjar.
	 */
	public void onReplayEvent(Ninjar n, Event e) {
		switch (e.getId()) {
		case Movements.EVENT_BOOST:
			_booststarts.addBoost(n);
			break;
		}
	}

	/**
	 * Resets the UI, loads the map, and binds the character and silk colour to the player before
	 * re-applying the screen offset; it then picks a random theme and its music and binds the map
	 * drawable to island 0. The new theme textures are applied later by onStart from _mappic and
	 * _bgpic.
	 */
	public void prepareGame(int ninjarid, Map map) {

		_boostclick = false;

		_dashboard.reset();
		_boost.reset();

		_groundMgr.initMap(map, _context.getAssets());
		// The range starts on island 0 with 1; leaveIsland later passes 2 and arriveIsland 1 for
		// the current island index.
		_groundMgr.setPropertyRange(0, 1);

		NinjarCharacter character = _datas.getNinjarLevel(ninjarid);

		int silkcolor = GameDatas.getSilkColor(ninjarid);
		_player.bindParam(map.getMapId(), ninjarid, silkcolor, character);

		_mapdrawable.onChange(_context.getWidth());
		float soffset = _mapdrawable.getAnimaoffset();
		_groundMgr.changeScreenOffset(soffset);
		_current.onChange(soffset);

		_theme = randomTheme();
		_game.changeMusic(_theme.getId());
		_mapdrawable.bindIsland(_groundMgr, 0);
	}
	
	/**
	 * Works like prepareGame but uses the given theme id instead of a random one. It sets the map
	 * texture at once and leaves _themeid, _mappic and _bgpic as they were.
	 */
	public void prepareGameTest(int ninjarid, Map map, int theme) {

		_boostclick = false;

		_dashboard.reset();
		_boost.reset();

		_groundMgr.initMap(map, _context.getAssets());
		_groundMgr.setPropertyRange(0, 1);

		NinjarCharacter character = _datas.getNinjarLevel(ninjarid);

		int silkcolor = GameDatas.getSilkColor(ninjarid);
		_player.bindParam(map.getMapId(), ninjarid, silkcolor, character);

		_mapdrawable.onChange(_context.getWidth());
		float soffset = _mapdrawable.getAnimaoffset();
		_groundMgr.changeScreenOffset(soffset);
		_current.onChange(soffset);

		_theme = ThemeUtil.createTheme(theme, _context, _rnamentpool);
		_game.changeMusic(_theme.getId());

		_mapdrawable.setTexture(_context.getTexture(_theme.getMapPic()));
		_mapdrawable.bindIsland(_groundMgr, 0);
	}

	/**
	 * Draws back to front: sky, moon, far ground and map layers, main ground, near layers, then
	 * ninjars, the network pointer, boost particles, dashboard and boost button, with the
	 * count-down on top only during STATE_COUNT_DOWN.
	 */
	@Override
	public void render(GL10 gl) {

		_bg1.drawing(gl);
		_moonanima.drawing(gl);
		_groundMgr.drawingFar(gl);
		_mapdrawable.drawingFar(gl);
		_groundMgr.drawing(gl);
		_mapdrawable.drawingNear(gl);
		_groundMgr.drawingNear(gl);

		switch (_state) {
		case STATE_NORMAL:
			_current.drawNinjars(gl);
			break;
		case STATE_COUNT_DOWN:
			_current.drawNinjars(gl);
			break;
		}

		if (_mode == MODE_NETWORK) {
			_npointer.drawing(gl);
		}
		_booststarts.drawing(gl);
		_dashboard.drawing(gl);

		_boost.drawing(gl);

		if (isCountingDown()) {
			_countdown.drawing(gl);
		}
	}

	private boolean isCountingDown() {
		return _state == STATE_COUNT_DOWN;
	}

	/**
	 * The boost button sees each touch first, with the scene time; if it does not claim the touch,
	 * down presses the player and up or cancel releases it, and true is returned on every path.
	 */
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		if (!_boost.onTouch(getTime(), x, y, event)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				_player.down();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				_player.up();
				break;
			}
		}
		return true;
	}

	@Override
	public void invalid() {

	}

	/**
	 * Local mode drops any network group and starts racing at once; network mode uses the group
	 * built by loadReports and begins with the count-down and the boost disabled. The group is
	 * then initialised, the dashboard is bound to it, the ground is cleared and the theme textures
	 * are applied, and the boost count is marked as the baseline that onStop and endGame compare
	 * against.
	 */
	@Override
	public void onStart(GameContext context) {
		_nextboost = 0;
		resetTime();
		_boost.setVisible(true);
		_boost.updateBoost();
		_booststarts.clear();
		if (_mode == MODE_LOCAL) {
			_networkNinjars = null;
			_current = _localNinjars;
			_state = STATE_NORMAL;
		} else {
			_current = _networkNinjars;
			_state = STATE_COUNT_DOWN;
			_countdown.restart();
			_boost.inactive();
		}
		_current.init();
		_dashboard.rebind(_current);
		_dashboard.setVisible(true);
		_groundMgr.clearAll();

		_mapdrawable.setTexture(_context.getTexture(_mappic));
		_bg1.setTexture(_context.getTexture(_bgpic));
		_boostcount.mark();
	}

	public void showBonus(int type, int coins) {
		_dashboard.showBonus(type, coins);
	}

	/**
	 * Stopping before the player finishes takes the boost count's change and marks it again.
	 */
	@Override
	public void onStop(GameContext context) {
		if (!_player.isFinish()) {
			_boostcount.getChange();
			_boostcount.mark();
		}
	}

	/**
	 * In both the background and the map groups, all textures are disabled and only the theme's
	 * choice is enabled before loading; the ninjar component id is the record id offset from the
	 * first ninjar group.
	 */
	@Override
	public void load(ComponentManager componentMgr) {
		componentMgr.findComponent(D.gamebg.__ID).disableTextureAll();
		componentMgr.findFixComponent(D.gamebg.__ID).enableTexture(_bgpic);
		componentMgr.loadComponent(D.gamebg.__ID);

		componentMgr.findComponent(D.map.__ID).disableTextureAll();
		componentMgr.findFixComponent(D.map.__ID).enableTexture(_mappic);
		componentMgr.loadComponent(D.map.__ID);

		componentMgr.loadComponent(D.property.__ID);
		componentMgr.loadComponent(D.moon.__ID);
		componentMgr.loadComponent(D.game.__ID);
		componentMgr.loadComponent(D.ui_gameover.__ID);
		componentMgr.loadComponent(D.end.__ID);
		componentMgr.loadComponent(_player.getRecord().getId() + D.ninjar_cowboy.__ID);
		componentMgr.loadComponent(D.effect.__ID);
		componentMgr.loadComponent(_themeid);
		componentMgr.loadComponent(D.ui_connect.__ID);
	}

	/**
	 * Unloads every group that load can have loaded, covering all six ninjar ids and four theme
	 * ids, because which ones were loaded is not kept.
	 */
	@Override
	public void unload(ComponentManager componentMgr) {
		componentMgr.unloadComponent(D.gamebg.__ID);
		componentMgr.unloadComponent(D.map.__ID);
		componentMgr.unloadComponent(D.property.__ID);
		componentMgr.unloadComponent(D.moon.__ID);
		componentMgr.unloadComponent(D.game.__ID);

		componentMgr.unloadComponent(D.ui_gameover.__ID);
		componentMgr.unloadComponent(D.end.__ID);
		for (int i = 0; i < 6; i++) {
			componentMgr.unloadComponent(D.ninjar_cowboy.__ID + i);
		}
		for (int i = 0; i < 4; i++) {
			componentMgr.unloadComponent(D.theme_cowboy.__ID + i);
		}
		componentMgr.unloadComponent(D.effect.__ID);
		componentMgr.unloadComponent(D.ui_connect.__ID);
	}

	/**
	 * Ignored for replays. When the player leaves an island, the property range around it widens
	 * to 2, the map shows the level-up view for it, and boost stays disabled until arrival.
	 */
	public void leaveIsland(Ninjar ninjar) {
		if (ninjar.isReplay()) {
			return;
		}
		int island = ninjar.getGroundRef().getIslandIndex();
		_groundMgr.setPropertyRange(island, 2);
		_mapdrawable.bindLevelup(_groundMgr, island);
		_boost.inactive();
	}

	/**
	 * Ignored for replays. On landing, the range returns to 1, the previous island's add-ons are
	 * released, the map plays its arrival, and boost is enabled again.
	 */
	public void arriveIsland(Ninjar ninjar) {
		if (ninjar.isReplay()) {
			return;
		}
		int island = ninjar.getGroundRef().getIslandIndex();
		_groundMgr.setPropertyRange(island, 1);
		_groundMgr.findIsland(island - 1).getPropMgr().releaseAddOns();
		_mapdrawable.arrive();
		_boost.active();
	}

	/**
	 * For the player's own run, it plays the end sound, adds earnings, saves coins, hides the HUD
	 * and updates the average. It uploads the replay only when the checker is not invalid and the
	 * character config passes, with time in whole seconds (83450 gives 83), then shows the finish
	 * scene and reports to the active group. For a replay ninjar it only reports, and only once
	 * the player has arrived.
	 */
	public void endGame(Ninjar ninjar) {

		if (!ninjar.isReplay()) {

			_game.playSoundSyn(R.raw.end1st_2);
			Record record = ninjar.getRecord();
			_datas.earns(record);
			_datas.saveCoins(_game);
			_boost.setVisible(false);
			_dashboard.setVisible(false);

			_game.updateAverage(_player.getRecord());

			int time = _player.getReportTime();

			if (!_player.getChecker().isInvalide()) {
				NinjarCharacter nconf = _datas.getNinjarLevel(record.getId());
				if (nconf != null && ReportChecker.isConfValid(nconf)) {
					TaskManager.uploadReplay(this, _game.getDeviceid(), time
							/ 1000, _player);
				}
			}

			// The game-over scene is filled with the player's record before the finish scene is
			// shown.
			GameOverScene gameover = (GameOverScene) _context
					.getScene(GameActivity.SCENE_GAMEOVER);
			gameover.showNameAnima(_player.getRecord().getNamelist());
			gameover.initDetail(_player.getRecord());
			_context.showScene(GameActivity.SCENE_FINISH);
			
			_current.reportHack(this, _game.getDeviceid(), _game.getModel());
			
			_boostcount.mark();
		} else if (_player.isArrived()) {
			
			_current.reportHack(this, _game.getDeviceid(), _game.getModel());
		}
	}

	/**
	 * Applies the active group's bonus; the dashboard clock is refreshed only for the player's own
	 * ninjar.
	 */
	public void calcBonus(Ninjar ninjar) {
		_current.bonus(ninjar);
		if (!ninjar.isReplay()) {
			_dashboard.setTime(getTime());
		}
	}

	/**
	 * Local mode passes only the player's record; network mode passes the whole network group.
	 */
	public void bindRecord(GameOverScene gameover, int mode) {
		if (_mode == MODE_LOCAL) {
			gameover.bindRecord(_player.getRecord());
		} else {
			gameover.bindRecord(_networkNinjars);
		}
	}

	public int getMode() {
		return _mode;
	}

	public void modeNetwork() {
		_mode = MODE_NETWORK;
	}

	public void modeLocal() {
		_mode = MODE_LOCAL;
	}

	/**
	 * Builds the network group on first use, with four replay ninjars sharing the ground manager,
	 * and reuses it on later calls; returns the result of initReports.
	 */
	public int loadReports(int mapid, ArrayQueue<BattleidData> reports) {
		NinjarsNetwork nn = _networkNinjars;
		if (nn == null) {
			ReplayNinjar[] replays = new ReplayNinjar[4];
			for (int i = 0; i < replays.length; i++) {
				replays[i] = new ReplayNinjar(_context, this, new GroundReffer(
						_groundMgr));
			}
			nn = new NinjarsNetwork(_player, _groundMgr, replays);
			_networkNinjars = nn;
		}
		return nn.initReports(mapid, reports);
	}

	@Override
	public boolean onBackPressed(GameContext context) {
		context.showScene(GameActivity.SCENE_QUIT);
		return true;
	}

	public Ninjar getNinjar() {
		return _player;
	}

	public void setUserName(String name) {
		_player.setName(name);
	}

	/**
	 * Both upload callbacks are synchronized on the scene; failures are printed, and results are
	 * printed only when debug is set.
	 */
	synchronized public void postException(int resultCode, Exception e) {
		e.printStackTrace(System.out);
	}

	synchronized public void postFinished(int resultCode, String resultData) {
		if (debug) {
			System.out.println(resultData + Thread.currentThread());
		}
	}

	/**
	 * Only records the request; updateNormal fires it once the cool-down has passed.
	 */
	public void markBoost() {
		_boostclick = true;
	}

	public void disableBoost() {
		_boost.inactive();
	}

	public boolean isLocal() {
		return _mode == MODE_LOCAL;
	}

	public boolean isNetwork() {
		return _mode == MODE_NETWORK;
	}

	/**
	 * Forwards to the player's checker; endGame uploads a replay only while that checker is not
	 * invalid.
	 */
	public void invalidLocal() {
		_player.getChecker().interrupted();
	}
}
