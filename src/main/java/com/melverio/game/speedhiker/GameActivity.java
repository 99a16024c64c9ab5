package com.melverio.game.speedhiker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.game.videoad.AppLovinManager;
import com.game.videoad.VideoAdCallback;
import com.google.android.gms.ads.AdView;
import com.melverio.D;
import com.melverio.api.security.SecuredPreference;
import com.melverio.game.Cost;
import com.melverio.game.GameConstants;
import com.melverio.game.GameDatas;
import com.melverio.game.NormalActivity;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.Record;
import com.melverio.game.model.SceneManager;
import com.melverio.game.scene.AbstractScene;
import com.melverio.game.scene.AutoMatchScene;
import com.melverio.game.scene.ChargeScene;
import com.melverio.game.scene.ConfigScene;
import com.melverio.game.scene.CoverScene;
import com.melverio.game.scene.GameOverScene;
import com.melverio.game.scene.GameScene;
import com.melverio.game.scene.HelpScene;
import com.melverio.game.scene.MultipScene;
import com.melverio.game.scene.QuitDialog;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.theme.Theme;
import com.melverio.log.RecordManager;
import com.melverio.utils.net.TaskManager;
import com.mobilehkcn.billingtest.impl.BillingService;

/**
 * The launcher. It builds the game (context, data, renderer and scenes), keeps the player's
 * settings, and does for the scenes what needs Android: sounds, music, dialogs, intents,
 * purchases, ads and analytics. Scenes reach it through GameContext.sendMessage, whose messages
 * arrive here on the UI thread.
 */
public class GameActivity extends NormalActivity implements SceneManager.SceneChangeListener,
		VideoAdCallback {

	/**
	 * Ids of the scenes, by which the scenes show one another. QuitDialog and ConfigScene are
	 * only shown over another scene, so their own ids are free ones.
	 */
	public static final int SCENE_GAME = 0;
	public static final int SCENE_COVER = 1;
	public static final int SCENE_SHOP = 2;
	public static final int SCENE_GAMEOVER = 3;
	public static final int SCENE_FINISH = 4;
	public static final int SCENE_CHARGE = 5;
	public static final int SCENE_AUTOMATCH = 6;
	public static final int SCENE_MATCHING = 7;
	public static final int SCENE_HELP = 8;
	public static final int SCENE_QUITDIALOG = 9;
	public static final int SCENE_QUIT = 10;
	public static final int SCENE_CONFIG = 11;
	public static final int SCENE_COVER_CONFIG = 12;

	public static final int MSG_MORE_GAMES = 3;
	public static final int MSG_USER_NAME = 16;
	public static final int MSG_RATE = 17;
	public static final int MSG_SOUND_VOL = 18;
	public static final int MSG_BUY = 20;
	public static final int MSG_GAME_OVER = 21;
	public static final int MSG_FREE_COINS = 22;

	/**
	 * Billing product of each charge item; the index is ChargeScene's item index.
	 */
	private static final String[] PRODUCTS = new String[] {
		"coins_15000", "coins_50000", "coins_120000",
		"crystals_150", "crystals_500", "crystals_1200"
	};

	/** Coins credited for a rewarded video watched to the end. */
	private static final int FREE_COINS = 500;

	private static final int GAME_ID = 1;
	private static final String LOG_VERSION = "1.0";
	private static final String AD_UNIT_ID = "YOUR_ADMOB_BANNER_ID";
	private static final String VIDEO_SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";
	private static final String MORE_GAMES_URL = "market://search?q=pub:Melverio";

	private static final String CONFIG = "config";
	private static final String KEY_SOUND = "soundvol";
	private static final String KEY_MUSIC = "musicvol";
	private static final String KEY_AVERAGE = "average";
	private static final String KEY_FIRSTPLAY = "firstplay";
	private static final String KEY_ADFREE = "adfree";

	private Handler _handler;
	private SceneManager _sceneMgr;
	private GameDatas _datas;
	private SecuredPreference _config;

	private GameScene _game;
	private ShopScene _shop;
	private HelpScene _help;
	private ConfigScene _configScene;
	private ChargeScene _charge;

	private float _soundVol;
	private float _musicVol;
	private AverageTime _average;
	private boolean _firstPlay;
	private boolean _adFree;
	private boolean _supportPurchase;

	private SoundManager _soundMgr;
	private BackMusic _music;

	private RecordManager _recordMgr;
	private SpeedPurchaseObserver _purchaseObserver;
	private BillingService _billing;
	private AdView _adView;

	/** Plays the effects queued by playSound. */
	private final Runnable _playSounds = new Runnable() {
		public void run() {
			SoundManager mgr = _soundMgr;
			if (mgr instanceof SoundManagerPoker) {
				((SoundManagerPoker) mgr).play();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_recordMgr = RecordManager.getInstance(GAME_ID, getApplicationContext(), LOG_VERSION);

		_purchaseObserver = new SpeedPurchaseObserver(this, _handler);
		BillingService.register(_purchaseObserver);
		_billing = new BillingService();
		_billing.checkBillingSupported();

		AppLovinManager video = AppLovinManager.getInstance();
		video.onCreate(this, VIDEO_SDK_KEY, this);
		video.preload();
	}

	@Override
	protected GameContext createContext() {
		_handler = new Handler(this);
		return new GameContext(this, _handler, D.createCompMgr(this));
	}

	@Override
	protected void initContext() {
		_config = new SecuredPreference(this, CONFIG);
		_soundVol = _config.getFloat(KEY_SOUND, 1f);
		_musicVol = _config.getFloat(KEY_MUSIC, 1f);
		_average = new AverageTime();
		_average.init(_config.getString(KEY_AVERAGE, null));
		_firstPlay = _config.getBoolean(KEY_FIRSTPLAY, true);
		_adFree = _config.getBoolean(KEY_ADFREE, false);

		_soundMgr = SoundAdapter.getInstance(this, _soundVol > 0);
		_soundMgr.setSoundVol(_soundVol);
		// The cover plays the default music until a race picks its theme's.
		_music = new BackMusic(this);
		_music.setPath(Theme.getMusicPath(0));
		_music.setVolume(_musicVol);

		_datas = new GameDatas(this);

		_sceneMgr = new SceneManager(context, this, context.getComponentManager());
		context.setSceneManager(_sceneMgr);

		_game = new GameScene(SCENE_GAME, context, this, _datas);
		CoverScene cover = new CoverScene(SCENE_COVER, context);
		_shop = new ShopScene(SCENE_SHOP, context, this, _datas);
		GameOverScene gameover = new GameOverScene(SCENE_GAMEOVER, context, cover.getAnima());
		_charge = new ChargeScene(SCENE_CHARGE, context, _datas);
		AutoMatchScene automatch = new AutoMatchScene(SCENE_AUTOMATCH, context);
		_help = new HelpScene(SCENE_HELP, context);
		QuitDialog quitdialog = new QuitDialog(SCENE_QUITDIALOG, context);
		_configScene = new ConfigScene(SCENE_CONFIG, context);

		// The scene under a dialog pauses while the dialog shows. Going back to it alone binds it
		// resumed again, which replaces the stop of the unbind, so it resumes where it was. The
		// race runs on under the game over, so the replays finish and fill in the ranking.
		MultipScene finish = dialogOver(SCENE_FINISH, _game, SceneManager.STATUS_RESUME, gameover);
		MultipScene matching = dialogOver(SCENE_MATCHING, _shop, SceneManager.STATUS_PAUSE, automatch);
		MultipScene quit = dialogOver(SCENE_QUIT, _game, SceneManager.STATUS_PAUSE, quitdialog);
		MultipScene coverconfig = dialogOver(SCENE_COVER_CONFIG, cover, SceneManager.STATUS_PAUSE,
				_configScene);

		AbstractScene[] scenes = new AbstractScene[] {
			_game, cover, _shop, gameover, finish, _charge, automatch, matching, _help,
			quitdialog, quit, _configScene, coverconfig
		};
		for (AbstractScene s : scenes) {
			_sceneMgr.register(s);
		}

		String name = _datas.getRecord().getName();
		if (!GameConstants.DEFAULT_USERNAME.equals(name)) {
			_shop.onUserInput(name);
		}

		_sceneMgr.initCurrent(SCENE_COVER);
	}

	/**
	 * The dialog resumed over the scene, which takes the given status; both stop when another
	 * scene shows.
	 */
	private MultipScene dialogOver(int id, AbstractScene under, int status, AbstractScene dialog) {
		MultipScene multip = new MultipScene(id, context);
		multip.addScene(under, status, SceneManager.STATUS_STOP);
		multip.addScene(dialog, SceneManager.STATUS_RESUME, SceneManager.STATUS_STOP);
		return multip;
	}

	@Override
	protected View createContentView() {
		FrameLayout layout = new FrameLayout(this);
		layout.addView(glSurfaceView);
		if (!_adFree) {
			_adView = new AdController(AD_UNIT_ID).createAd(this);
			layout.addView(_adView, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		}
		return layout;
	}

	@Override
	protected String getAppName() {
		return getString(R.string.app_name);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryHelper.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryHelper.stop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (_musicVol > 0) {
			_music.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		_music.stop();
		// What the player bought in the shop is kept even when no race follows.
		_datas.save(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BillingService.unregister(_purchaseObserver);
		_music.release();
		SoundAdapter.releaseInstance();
	}

	/**
	 * Before the first race the player is sent to the help, whose last page continues to the shop.
	 */
	@Override
	public int onSceneShow(int id) {
		if (id == SCENE_HELP) {
			_help.setNext(SCENE_COVER);
		} else if (id == SCENE_SHOP && _firstPlay) {
			_help.setNext(SCENE_SHOP);
			return SCENE_HELP;
		}
		return id;
	}

	/**
	 * The banner shows only on the scenes whose layout leaves it room: the shop and the game over.
	 */
	@Override
	public void onSceneChange(AbstractScene oldScene, AbstractScene newScene) {
		final boolean banner = AbstractScene.findScene(newScene, ShopScene.class) != null
				|| AbstractScene.findScene(newScene, GameOverScene.class) != null;
		_handler.post(new Runnable() {
			public void run() {
				if (_adView != null) {
					_adView.setVisibility(banner && !_adFree ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_MORE_GAMES:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_URL)));
			break;
		case MSG_RATE:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName())));
			break;
		case MSG_USER_NAME:
			showNameDialog();
			break;
		case MSG_SOUND_VOL:
			_configScene.updateSoundVol(this);
			break;
		case MSG_BUY:
			buy(msg.arg1);
			break;
		case MSG_GAME_OVER:
			Ninjar player = _game.getNinjar();
			FlurryHelper.logGameOver(player.getRecord(), player.getBoostId() + 1);
			break;
		case MSG_FREE_COINS:
			AppLovinManager.getInstance().showVideoAd();
			break;
		default:
			return false;
		}
		return true;
	}

	private void showNameDialog() {
		final EditText input = new EditText(this);
		input.setSingleLine(true);
		String name = _datas.getRecord().getName();
		if (!GameConstants.DEFAULT_USERNAME.equals(name)) {
			input.setText(name);
		}
		new AlertDialog.Builder(this)
			.setTitle("Your name")
			.setView(input)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String n = input.getText().toString().trim();
					if (n.length() > 0) {
						updateUserName(n);
					}
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	private void updateUserName(String name) {
		_shop.onUserInput(name);
		_datas.getRecord().setName(name);
		_datas.saveCharacters(this);
		TaskManager.updateUserName(_game, getDeviceid(), name);
	}

	/**
	 * Queues the effect; the UI thread plays what is queued.
	 */
	public void playSound(int id) {
		_soundMgr.playEffect(id);
		_handler.post(_playSounds);
	}

	public void playSoundSyn(int id) {
		_soundMgr.playEffectSyn(id);
	}

	/**
	 * Plays the music of the theme with this id.
	 */
	public void changeMusic(int theme) {
		_music.stop();
		_music.setPath(Theme.getMusicPath(theme));
		if (_musicVol > 0) {
			_music.start();
		}
	}

	/**
	 * Both volumes are 0 to 1 and are kept. Sound 0 turns effects off.
	 */
	public void setVol(float sound, float music) {
		_soundVol = sound;
		_soundMgr = SoundAdapter.getInstance(this, sound > 0);
		_soundMgr.setSoundVol(sound);
		if (music != _musicVol) {
			_musicVol = music;
			_music.setVolume(music);
			_music.stop();
			if (music > 0) {
				_music.start();
			}
		}
		_config.edit().putFloat(KEY_SOUND, sound).putFloat(KEY_MUSIC, music).commit();
	}

	public float getSoundVol() {
		return _soundVol;
	}

	public float getMusicVol() {
		return _musicVol;
	}

	public String getDeviceid() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * The player's average race time in milliseconds.
	 */
	public int getAverage() {
		return _average.getAverage();
	}

	public void updateAverage(Record record) {
		_average.update(record.getTime());
		_config.edit().putString(KEY_AVERAGE, _average.getAverageStr()).commit();
	}

	public void saveFirstPlay() {
		_firstPlay = false;
		_config.edit().putBoolean(KEY_FIRSTPLAY, false).commit();
	}

	public boolean isAdFree() {
		return _adFree;
	}

	public void setSupportPurchaseFlag(boolean supported) {
		_supportPurchase = supported;
	}

	private void buy(int item) {
		if (_supportPurchase) {
			_billing.requestPurchase(PRODUCTS[item]);
		}
	}

	/**
	 * A paid product: its coins or crystals are credited and kept, and the game becomes ad-free.
	 */
	public void onBuy(String productId) {
		int item = -1;
		for (int i = 0; i < PRODUCTS.length; i++) {
			if (PRODUCTS[i].equals(productId)) {
				item = i;
			}
		}
		Cost cost = ChargeScene.createCost(item);
		if (cost == null) {
			return;
		}
		_datas.getCoins().charge(cost);
		_datas.saveCoins(this);

		_adFree = true;
		_config.edit().putBoolean(KEY_ADFREE, true).commit();
		_charge.adFree();
		if (_adView != null) {
			_adView.setVisibility(View.GONE);
		}
		FlurryHelper.logCharge(cost, ChargeScene.getCostCents(item));
	}

	public void logCharge(String signature, String signedData) {
		_recordMgr.logTrade(signature, signedData);
	}

	@Override
	public void onVideoAdLoaded() {
	}

	@Override
	public void onVideoAdComplete() {
		_datas.getCoins().charge(Cost.createCoins(FREE_COINS));
		_datas.saveCoins(this);
	}

	@Override
	public void onVideoAdCancelled() {
	}
}
