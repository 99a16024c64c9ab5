/*
 * Drives the player character through a per-frame state machine: update hands off to a step for
 * the current _state, then remaps height and scale in NinjarPositions, places the camera on the
 * MapDrawable, and advances skin and silk animation. Motion is computed by the Movements object
 * owned by the MovementBuffer, which also holds the replay records; reset and then start must run
 * before the first update, and a touch or a boost leaves INIT. Passing an island's map end starts
 * the LevelupAnima flight, after which arriveGround moves to the next island. On the last map,
 * passing 2200 units from its start begins an eased slide that ends in endGame. Landing callbacks
 * keep a streak of good landings that pays bonus coins.
 */
package com.melverio.game.model;

import android.util.FloatMath;

import com.melverio.game.GameDatas;
import com.melverio.game.anima.TimeLine;
import com.melverio.game.archive.ArchiveUtil;
import com.melverio.game.archive.IArchive;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.conf.UpgradeConfig;
import com.melverio.game.drawable.AbstractDrawable;
import com.melverio.game.model.map.FramesEffect;
import com.melverio.game.model.map.PropertyBelt;
import com.melverio.game.model.map.PropertyCoin;
import com.melverio.game.particle.SilkContainer;
import com.melverio.game.record.MovementBuffer;
import com.melverio.game.record.Movements;
import com.melverio.game.record.ReportChecker;
import com.melverio.game.scene.GameScene;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.utils.MathUtil;
import com.melverio.game.view.MapDrawable;
import com.melverio.game.view.NinjarSkins;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Player character, driven by _state: INIT until the first touch or boost, NORMAL on an island,
 * ANIMATION while flying to the next island, LAST_ISLAND on the final map, then ENDING and FINISH.
 * isFinish and isInitOrEnd rely on ENDING and FINISH being the two highest values.
 */
public class Ninjar extends AbstractDrawable implements IArchive {
	public static final float HALF_WIDTH = 40F;
	
	public static final int STATE_INIT = 0;
	public static final int STATE_NORMAL = 1;
	public static final int STATE_ANIMATION = 2;
	public static final int STATE_LAST_ISLAND = 3;
	public static final int STATE_ENDING = 4;
	public static final int STATE_FINISH = 5;
	
	public static final float ANIMA_TAN = 0.66F;
	/**
	 * atan(0.66) is about 0.583 radians, roughly 33.4 degrees.
	 */
	public static final float ANIMA_RADIAN = (float) Math.atan(ANIMA_TAN);
	/**
	 * update divides the on-ground speed by this to scale the skin animation stride, so a ground
	 * speed of 400 plays at the normal rate and 800 at double rate.
	 */
	public static final float ONGROUND_UNIT_SPEED = 400F;
	
	
	/**
	 * Added to _modelx by getWorldX; taken from the ground reference on arrival and blended toward
	 * the next island during the flight animation.
	 */
	protected float _screenoffset;
	
	/**
	 * Set only by down and cleared by resetCommon and startCommon; updateInit waits for it before
	 * motion starts.
	 */
	protected boolean _anytouch;
	/**
	 * True while pressed; updateNormal passes true to the movements instead whenever the ground is
	 * on a slope.
	 */
	protected boolean _currenttouch;

	protected NinjarSkins _skins;
	protected SilkContainer _silk;
	public float _modelx;
	public float _modely;
	public float _radius;
	
	protected float _speed;
	protected float _speedx;
	protected float _speedy;

	protected boolean _inscreen;

	/**
	 * Starts at -1 after resetCommon, so the first createBoostId returns 0.
	 */
	protected int _boostid;

	protected GameContext _context;

	// system
	protected Record _record;
	protected Movements _movements;
	protected ReportChecker _checker;
	protected MovementBuffer _replays;

	// level up anima
	protected LevelupAnima _anima;

	// game state
	protected int _state = STATE_NORMAL;
	/**
	 * Shared with the movements and the map camera; its current island decides every position and
	 * ground y used here.
	 */
	protected GroundReffer _groundref;

	protected boolean _onground;
	protected float _ongroundspeed;

	// trace
	protected NinjarTrace _trace;
	protected NinjarPositions _positions;

	/**
	 * Count of consecutive good landings from landSlopeDown; landSlopeUp, resetCommon and arrival
	 * on the last island set it back to 0, and 3 or more means favor.
	 */
	protected int _perfect;
	/**
	 * Set by a good landing and consumed once by triggerGood.
	 */
	protected boolean _bonusflag;

	
	protected float _bottomheight;
	
	protected GameActivity _activity;
	
	/**
	 * Slide length after the 2200 mark on the last island, derived from the end horizontal speed.
	 */
	protected float _enddistance;
	protected TimeLine _endtimer ;
	
	protected GameScene _game;

	/**
	 * The context's Android context must be a GameActivity or the cast throws. The trace is built
	 * with a y offset of 30 and the replay buffer with capacity 32768.
	 */
	public Ninjar(GameContext context, GameScene game, GroundReffer groundRef, Record record) {
		_context = context;
		_checker = new ReportChecker();
		_replays = new MovementBuffer(16 * 1024 * 2, _checker);
		_movements = _replays.getMovements();

		_game = game;
		_groundref = groundRef;

		_trace = new NinjarTrace(30);
		_positions = new NinjarPositions();
		_anima = LevelupAnima.createAnima();
		_record = record;
		
		_silk = new SilkContainer(256, 0xFFBE1D2C, 350);
		_skins = new NinjarSkins();
		_skins.initAnima(_context, record._userid);
		
		_activity = (GameActivity)context.getContext();
		
		_endtimer = new TimeLine();
	}

	/**
	 * Copies the current x into the record before handing it out, so callers see the distance
	 * reached so far.
	 */
	public Record getRecord() {
		_record._moved = _modelx;
		return _record;
	}

	/**
	 * The boost id is advanced first. From INIT the run starts with a boost and goes straight to
	 * NORMAL without waiting for a touch; otherwise the boost is just logged.
	 */
	public void boost() {
		createBoostId();
		if (_state == STATE_INIT) {
			_movements.startWithBoost(_game.getTime());
			_state = STATE_NORMAL;
		} else {
			_movements.logBoost();
		}
		playHappy();
	}

	protected void playHappy() {
		// simple play
		_activity.playSoundSyn(GameDatas.getNinjarSound(_record.getId()));
	}

	/**
	 * gap is in degrees: above 60 plays the hard landing, above 30 up to 60 the normal one, 30 or
	 * less plays nothing.
	 */
	protected void playSpeedLost(float gap) {
		if (gap > 60F) {
			_activity.playSoundSyn(R.raw.landing_hard);
		} else if (gap > 30F) {
			_activity.playSoundSyn(R.raw.landing_normal);
		}		
	}
	

	protected boolean isOnLastIsland() {
		return _state == STATE_LAST_ISLAND;
	}

	/**
	 * Common reset, then the replay buffer is set up for recording.
	 */
	public void reset() {
		resetCommon();
		_replays.initAsRecord();
	}

	protected void resetCommon() {
		_currenttouch = false;
		_speed = 0;
		_speedy = 0;
		_speedx = 0;
		_onground = true;
		_state = STATE_INIT;
		_anytouch = false;
		_record.reset();
		_bonusflag = false;
		_inscreen = true;
		_radius = 0F;
		_visible = true;

		_groundref.reset();
		// Must follow the ground reset so the slope start is read from the reset island.
		_movements.setSlopeStart(_groundref.getSlopeBeginRel());
		_boostid = -1;
		_silk.reset(_record.getSilkColor());
		
		_skins.reset();
		_skins.setScale(1F);
		
		_perfect = 0;
		
		_checker.reset();
		_positions.clearHeightFlag();
	}
	
	public ReportChecker getChecker(){
		return _checker;
	}

	/**
	 * Call after reset; places the character and opens the first replay record at time 0.
	 */
	public void start() {
		startCommon();
		_movements.initDontMove(_modelx, _modely, 0L);
		_replays.initFirstRecord(0L);
	}

	protected void startCommon() {
		// Fixed start x; the y comes from the ground at that x so the character stands on the
		// surface.
		_modelx = 468.75F;
		_groundref.updateRaw(_modelx);
		_modely = _groundref.getY();
		_positions.map(_groundref, _modely);
		_positions.reset();
		_radius = 0F;
		_movements.setStartx(_groundref.getMapStart(), 0F);
		_movements.reset(_modelx, _modely);
		_trace.reset(_modelx, _modely, _modelx, _modely);

		_onground = true;
		_screenoffset = 0F;
		_anytouch = false;
		_state = STATE_INIT;
	}

	/**
	 * Runs one frame: the state step may change _state, so the camera switch below sees the new
	 * state. FINISH has no step and no camera case, but skins and silk still update.
	 */
	public void update(GameContext context, MapDrawable map) {
		_visible = true;
		long time = _game.getTime();
		
		boolean nearslope = false;
		switch (_state) {
		case STATE_INIT:
			updateInit(time);
			break;
		case STATE_NORMAL:
			updateNormal(time);
			float leavex = _groundref.getMapEnd();
			// Within 100 units of the map end the height mapping switches to the animation curve
			// used during flight.
			if (_modelx > leavex - 100F){
				nearslope = true;				
			}
			break;
		case STATE_ANIMATION:
			updateAnima(time);
			nearslope = true;
			break;
		case STATE_LAST_ISLAND:
			updateLastIsland(time);
			break;
		case STATE_ENDING:
			updateEnd(_context.getStride());
			break;
		}

		if (nearslope) {
			_positions.mapAnimation(_groundref, _modely);
		} else {
			_positions.map(_groundref, _modely);
		}
		
		// Must follow the mapping above, because that is where the slope-change flag is set.
		checkSlopeUpDownChange();
		
		switch (_state) {
		case STATE_INIT:
		case STATE_NORMAL:
		case STATE_LAST_ISLAND:
			map.setupCamera(_groundref.getIslandIndex(), this);
			break;
		case STATE_ANIMATION:
			// Blends from the island's offset by the animation's progress; for example, percent
			// 0.5 with a map offset of 1000 adds 500.
			_screenoffset = _groundref.getScreenOffset() + _anima.getPercent()
					* map.getAnimaoffset();
			map.setupLevelupCamera(_groundref.getIslandIndex(), this);
			break;
		case STATE_ENDING:
			map.setupCameraEnd(_groundref.getIslandIndex(),
					_groundref.getRelWorldX(2200F), 0, 1F);
			map.setupReplay(_groundref.getIslandIndex(), this);
			break;
		}

		
		// On the ground the stride is scaled by ground speed over 400; in the air the raw stride
		// is used.
		_skins.updateSkin(this, _radius, _onground, _context.getStride() * (_onground ? _ongroundspeed / ONGROUND_UNIT_SPEED : 1));
		_skins.setScale(_positions.getNinjarScale());
		_silk.updateSilk(this, time, _context.getStride(), 1F);
	}

	protected void checkSlopeUpDownChange() {
		if (_positions.isSlopeChange()) {
			triggerGood();
			_positions.clearSlopeChange();
		}
	}
	
	
	/**
	 * Ease-out slide: x = start + 2200 + enddistance * (1 - (1 - p)^2), so at p = 0.5 three
	 * quarters of the distance is covered. The ground y is sampled at the final point, not at the
	 * current x.
	 */
	protected void updateEnd(float stride) {
		_radius = 0;
		_onground = true;
		_endtimer.update(stride);
		if (_endtimer.isFinish()) {
			_modelx = _groundref.getStart() + 2200F + _enddistance;
			_groundref.updateRaw(_enddistance + 2200F);
			_modely = _groundref.getY();
			
			_skins.setStand();
			
			// Leaving ENDING here means endRecords and endGame run only once.
			_state = STATE_FINISH;			
			_replays.endRecords();
			_game.endGame(this);
		} else {
			float param = 1 - _endtimer.getPercent();
			_modelx = _groundref.getStart() + 2200F + _enddistance * ( 1 -  param * param);			
			_groundref.updateRaw(_enddistance + 2200F);
			_modely = _groundref.getY();			
		}
	}

	protected void updateInit(long time) {
		if (_anytouch) {
			// Motion must be started before updateNormal steps it.
			_movements.startMove(time);
			updateNormal(time);
			_state = STATE_NORMAL;
		}
	}

	protected void updateAnima(long time) {
		_anima.update(this, time);
		if (_anima.isFinished()) {
			// Order matters: arriveGround advances the island and sets x, y and speed, then a new
			// replay record opens and the parabola starts from those values.
			arriveGround();
			_replays.initNextRecord(_game.getTime());
			_movements.setStartx(_groundref.getMapStart(), _modely);
			_movements.startParabola(_modelx, _modely, _speedx, 0F, _game.getTime(), _currenttouch, 0F);
			// The last map clears the streak, blocks boosts, and runs the first last-island step
			// in this same frame.
			if (_groundref.isLastMap()) {
				_perfect = 0;
				_state = STATE_LAST_ISLAND;
				_game.disableBoost();
				_activity.playSoundSyn(R.raw.celebrate);

				updateLastIsland(time);
			} else {
				_state = STATE_NORMAL;
				updateNormal(time);
			}

		} 
	}

	/**
	 * Steps normally, then checks the distance from the island start. Past 2200 the position is
	 * clamped to the mark and the slide is sized. For example, a speedx of 900 gives a distance of
	 * sqrt(900) * 10 = 300 and a timer of sqrt(300 / 450) * 1.5, about 1.22.
	 */
	protected void updateLastIsland(long time) {
		updateNormal(time);
		float dis = _modelx - _groundref.getStart();
		if (dis > 2200F) {
			_groundref.updateRaw(2200F);
			_modely = _groundref.getY();
			_modelx = _groundref.getStart() + 2200F;
			_radius = 0;
			_movements.endMove(_modelx, _modely, time);
			// _speedx is read right after this call to size the slide.
			_movements.getEndSpeed(this);
			_enddistance = FloatMath.sqrt(_speedx < 0 ? -_speedx : _speedx) * 10F;
			_endtimer.reset(FloatMath.sqrt(_enddistance/ 450F)* 1.5F);
			_state = STATE_ENDING;
			_skins.setDontFly(true);
			
			_record.setTime(_game.getTime());
			_checker.end(_game.getTime());
			_game.calcBonus(this);
		} else if (dis > 350F) {
			_skins.setDontskip(true);
		}
	}

	/**
	 * Once ending or finished, the fixed 2200 mark plus the offset is used, ignoring the slide.
	 */
	public float getDistanceForComp() {
		return isFinish() ? _screenoffset + _groundref.getStart() + 2200F
				: getWorldX();
	}

	/**
	 * Steps the movements, then checks whether x passed the map end this frame.
	 */
	protected void updateNormal(long time) {
		float tempmodelx = _modelx;

		_movements.update(this, _trace, time, _context.getCost(),
				_groundref.isOnslope() ? true : _currenttouch);
		
		float leavex = _groundref.getMapEnd();
		if (_modelx > leavex) {
			_anima.setLastingF(2F);
			// For a move of more than 3 units, the animation start is placed at the moment of
			// crossing: where leavex falls between the old and new x picks a share of the stride.
			// That share, times 1000 and rounded, is added to the time less the frame cost.
			if (_modelx - tempmodelx > 3F) {
				float cost = _context.getStride();
				cost = MathUtil.mapLinear(tempmodelx, _modelx, leavex, 0F, cost);
				_anima.reset(leavex, time - _context.getCost() + Math.round(1000F * (cost)));
			} else {
				_anima.reset(leavex, time);
			}
			setModelPosition(leavex, -812.7903F);

			_movements.endMove(_modelx, _modely, time);

			leaveGround();
			_state = STATE_ANIMATION;

		}

		// Checked every frame, so boosts stay disabled for as long as the ground is a slope.
		if (_groundref.isOnslope()) {
			_game.disableBoost();
		}
	}
	
	public boolean isReplay() {
		return false;
	}

	public void setGround(boolean onground, float speed) {
		_onground = onground;
		_ongroundspeed = speed;
	}

	public void down() {
		_currenttouch = true;
		_anytouch = true;
	}

	public void up() {
		_currenttouch = false;
	}

	/**
	 * The silk is drawn at the base position; the skin is then raised by height times scale.
	 */
	public void drawing(GL10 gl) {
		if (_visible) {			
			gl.glPushMatrix();
			gl.glTranslatef(_x, _y, _z);
			
			_silk.drawing(gl);	
			gl.glTranslatef(0, _positions.getHeight() * _positions.getScale(), 0);
				
			_skins.drawing(gl);
			gl.glPopMatrix();
		}
	}

	public void setModelPosition(float x, float y) {
		this._modelx = x;
		this._modely = y;
	}

	public void saveReplay(String path) {
		ArchiveUtil.saveDataSD(this, path);
	}

	public GroundReffer getGroundRef() {
		return _groundref;
	}

	/**
	 * Depends on ENDING and FINISH being the two highest state values.
	 */
	public boolean isFinish() {
		return _state >= STATE_ENDING;
	}
	
	public boolean isArrived (){
		return _state == STATE_FINISH;
	}
	
	public boolean isInitOrEnd (){
		return _state == STATE_INIT || _state >= STATE_ENDING;
	}

	protected void arriveGround() {
		// Read before nextIsland, because the silk shift needs the width and raw offset of the
		// island being left.
		float width = _groundref.getWidth() + _groundref.getRawOffset();
		_groundref.nextIsland();
		_movements.setSlopeStart(_groundref.getSlopeBeginRel());

		_screenoffset = _groundref.getScreenOffset();

		// Every arrival restarts with horizontal speed 1000, no vertical speed, at the island
		// start and y 1000.
		_speed = 1000F;
		_speedx = 1000F;
		_speedy = 0F;
		_radius = 0F;
		_modelx = _groundref.getStart();
		_modely = 1000F;

		_game.arriveIsland(this);
		_silk.changeIsland(width, _groundref.getRelWorldX(0F));
		
	}

	protected void leaveGround() {
		_skins.setFly();
		_game.leaveIsland(this);
		_onground = false;
		
		// isReplay is always false here, so the pass sound always plays.
		if (!isReplay())
			_activity.playSoundSyn(R.raw.pass);
	}
	
	public NinjarTrace getTrack() {
		return _trace;
	}

	public Record getUserRecord() {
		return _record;
	}

	public NinjarPositions getPositions() {
		return _positions;
	}

	public boolean isPlayAnima() {
		return _state == STATE_ANIMATION;
	}

	public float getWorldX() {
		return _modelx + _screenoffset;
	}

	public void setRadius(float radius) {
		this._radius = radius;
	}

	public void changeAnima(float screenoffset) {
		_anima.setOffset(screenoffset);
	}

	/**
	 * The version is ignored; the read order, record then replays, must match writeCurrent.
	 */
	public void loadByVersion(InputStream is, int version) throws IOException {
		_record.load(is);
		_replays.load(is);
	}

	public void loadCurrent(InputStream is) throws IOException {
		_record.load(is);
		_replays.load(is);
	}

	public void writeCurrent(OutputStream out) throws IOException {
		_record.save(out);
		_replays.save(out);
	}

	public int currentVersion() {
		return 0;
	}
	
	public int getReportTime(){
		return _record.getTime();
	}
	
	public void preSave() {
	}

	public void postSave() {
	}

	public void preLoad() {
	}

	public void postLoad() {
	}

	public void setName(String name) {
		_record.setName(name);
	}

	/**
	 * Pre-increment, so the returned id is the new current id.
	 */
	public int createBoostId() {
		return ++_boostid;
	}

	public int getBoostId() {
		return _boostid;
	}
	
	public boolean isOnground(){
		return _onground;
	}

	/**
	 * Sets the ids and silk color on the record, reloads the skin for the character, and applies
	 * upgrade parameters to the movements.
	 */
	public void bindParam(int mapid, int charid, int silkcolor, NinjarCharacter level) {
		_record.setId(charid);
		_record.setMapid(mapid);
		_record.setSilkColor(silkcolor);
		_skins.initAnima(_context, charid);
		UpgradeConfig.toParam(level, _movements);
	}

	/**
	 * While in favor a coin calls gainCoin(2, 1) instead of gainCoin(1). The sound plays only when
	 * the coin is on screen.
	 */
	public void gainCoin(PropertyCoin coin) {
		if (isFavor()) {
			_record.gainCoin(2, 1);
		} else {
			_record.gainCoin(1);
		}
		if (coin.isInScreen()) {
			_activity.playSound(coin._soundid);
		}
	}

	/**
	 * The sound plays only when the belt was accepted and is on screen.
	 */
	public void actBelt(PropertyBelt belt) {
		boolean success = _movements.logBelt(belt, this);
		if (success){
			if (belt.isInScreen()){
				_activity.playSound(R.raw.boost);
			}
		}
	}
	
	public String toString(){
		return "Ninjar {modelx:"+_modelx+", modely:"+_modely+"} "+_record.toString();
	}

	/**
	 * A positive radius at takeoff pays out any pending landing bonus.
	 */
	public void beginFly(float radius) {
		_positions.clearHeightFlag();
		_skins.setFly();
		if (radius > 0) {
			triggerGood();
		}
	}

	/**
	 * Pays a pending bonus once and then clears the flag. A streak of 3 gives 1 coin, 4 gives 2,
	 * and 5 or more is capped at 3. A shorter streak shows max(0, perfect - 1) with no coins, so a
	 * streak of 2 shows 1.
	 */
	protected void triggerGood() {
		if (_bonusflag) {
			int bonus = _perfect - 3;
			if (bonus >= 0) {
				if (bonus > 2) {
					bonus = 2;
				}
				int coins = bonus + 1;
				_game.showBonus(2, coins);
				_record.gainCoin(coins, coins);
			} else {
				int perfectBonus = Math.max(0, _perfect - 1);
				_game.showBonus(perfectBonus, 0);
			}
			_bonusflag = false;
		}
	}

	/**
	 * Counts a good landing only off a slope and after the height flag was set, meaning more than
	 * 100 above the surface since the last clear.
	 */
	public void landSlopeDown() {
		if (_groundref.isOnslope()) {
			_positions.clearHeightFlag();
		} else if (_positions.wasEnoughHeight() == false) {
			_positions.clearHeightFlag();
		} else {
			// On the last island the count does not grow, but the check against 3 still runs.
			if (!isOnLastIsland()) {
				_perfect++;
				_bonusflag = true;
			}
			// Equality, so favor turns on and the sound plays only on the landing that reaches 3.
			if (_perfect==3){
				_skins.setFavor(true);
				playHappy();
			}
			_skins.setDown();
			_positions.clearHeightFlag();
		}
	}

	/**
	 * A hard landing off a slope ends the streak, drops any pending bonus, spawns an effect at x,
	 * y rotated by radius, and plays a sound by gap in degrees.
	 */
	public void landSlopeUp(float x, float y, float radius, float gap) {
		_positions.clearHeightFlag();
		if (_groundref.isOnslope()) {
			return;
		}
		_skins.setUp();
		_skins.landing();
		_skins.setFavor(false);
		_bonusflag = false;
		_perfect = 0;
		FramesEffect eff = _game.createEffect();
		eff.setPosition(x, y);
		eff._degree = radius;
		Island island = _groundref.getIsland();
		island.getPropMgr().addDownEffect(eff);
		
		if (!isOnLastIsland()){
			playSpeedLost(MathUtil.toDegrees(gap));
		}		
	}

	public boolean isFavor() {
		return _perfect >= 3;
	}

	public float getSkinDegree() {
		return _skins.getSkinDegree();
	}

	public float getSilkEnd() {
		return _silk.getStartPointX();
	}

	public void setInscreen(boolean inscreen) {
		this._inscreen = inscreen;
	}

	public void setEndSpeed(float speedx, float speedy) {
		_speedx = speedx;
		_speedy = speedy;
	}
}
