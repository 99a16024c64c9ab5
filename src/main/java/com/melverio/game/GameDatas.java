/*
 * Holds the player's persistent game state: six characters with per-item upgrade caps and lock
 * costs, coin and shell totals, bought properties, the player record and the last selected
 * character. The constructor builds the characters with defaults and then calls load. load reads
 * each part as a JSON string from a SecuredPreference store named by CONFIG, and falls back to
 * first-run defaults when an entry is missing or unparsable. save, saveCoins and saveCharacters
 * write those entries back. Static helpers turn a finished Record's time and placing into coin and
 * shell bonuses, and map character ids to names, display order and colors.
 */
package com.melverio.game;

import android.content.Context;
import android.util.FloatMath;

import com.melverio.D;
import com.melverio.api.security.SecuredPreference;
import com.melverio.game.archive.Coins;
import com.melverio.game.archive.IJson;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.archive.PropertiesBought;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.conf.PropUpgradeConst;
import com.melverio.game.conf.UpgradeConfig;
import com.melverio.game.model.Record;
import com.melverio.game.record.ReportChecker;
import com.melverio.game.speedhiker.R;
import com.melverio.game.utils.MathUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Implements PropUpgradeConst to get the item ids ITEM_ACC, ITEM_MAXSPEED, ITEM_CLIMBING and
 * ITEM_BELT, and the ITEM_NAMES array.
 */
public class GameDatas implements PropUpgradeConst
{
    /**
     * When true, saveJsonObj also prints every saved object as indented JSON.
     */
    public static boolean debug = false;

    /**
     * Character ids double as indexes into LV_NAMES and _levels, so they must stay within
     * 0..NINJAR_MAX-1 and follow LV_NAMES order.
     */
    public static final int NINJAR_COWBOY = 0;
    public static final int NINJAR_FAVOR = 1;

    public static final int NINJAR_INDIAN = 2;
    public static final int NINJAR_KNIGHT = 3;
    public static final int NINJAR_PIRATE = 4;
    public static final int NINJAR_ROBBER = 5;

    public static final int NINJAR_DEFAULT = NINJAR_PIRATE;

    public static final int DATA_COINS = 0;
    public static final int DATA_PROPERTIES = 1;

    public static final String CONFIG = "data";
    public static final String KEY_COINS = "COINS";
    public static final String KEY_PROPERTIES = "PROPERTIES";

    /**
     * JSON key for the selected character id, stored beside the per-character objects.
     */
    private static final String LASTSELECT = "select";
    /**
     * Only INIT_PROPERTY has a matching case in initData.
     */
    public static final int INIT_RECORD = 0;
    public static final int INIT_COINS = 1;
    public static final int INIT_PROPERTY = 2;
    /**
     * Number of characters; it sizes _levels and bounds every character loop and clamp.
     */
    public static final int NINJAR_MAX = 6;

    public static final int BOOST_TYPE = 0;
    public static final int BOOST_COST = 1000;

    /**
     * Indexed by character id; each name is passed to the NinjarCharacter constructor, and
     * loadNinjars and saveNinjars key each character's JSON by getName().
     */
    private static final String[] LV_NAMES = new String[]{
        "cowboy",//0
        "favor",//1
        "indian",//2
        "knight",//3
        "pirate",//4
        "robber"//5
    };

    /**
     * Pirate 0, robber 1, indian 2, knight 3, cowboy 4, favor 5, which is the ascending order of
     * the lock costs set in the constructor; an unknown id falls to 0, like pirate.
     */
    public static int mapOrder(int id) {
        switch (id) {
            case NINJAR_COWBOY:
                return 4;
            case NINJAR_FAVOR:
                return 5;
            case NINJAR_INDIAN:
                return 2;
            case NINJAR_KNIGHT:
                return 3;
            case NINJAR_ROBBER:
                return 1;
            case NINJAR_PIRATE:
            default:
                return 0;
        }
    }

    /**
     * Every id gets the same boost sound; nid is not read.
     */
    public static int getNinjarSound(int nid) {
        return R.raw.boost;
    }

    /**
     * Coins only, computed from the record time divided by 1000, with no shell bonus and no
     * overlong-game check.
     */
    public static void bonusLocal(Record r) {
        int coinBonus = calcCoinBonus(r.getTime() / 1000f);
        r.bonus(coinBonus, 0);
    }

    /**
     * Ids 0 to 3 index ITEM_NAMES; any other id yields the literal string NULL, not a null
     * reference.
     */
    public static String getItemName(int item) {
        switch (item) {
            case 0:
            case 1:
            case 2:
            case 3:
                return ITEM_NAMES[item];
            default:
                return "NULL";
        }
    }

    /**
     * Only the six known ids reach LV_NAMES, so a bad id returns the string NULL instead of
     * throwing ArrayIndexOutOfBoundsException.
     */
    public static String getNinjarName(int nid) {
        switch (nid) {
            case NINJAR_COWBOY:
            case NINJAR_FAVOR:
            case NINJAR_INDIAN:
            case NINJAR_KNIGHT:
            case NINJAR_PIRATE:
            case NINJAR_ROBBER:
                return LV_NAMES[nid];
            default:
                return "NULL";
        }
    }

    /**
     * If ReportChecker flags the time as too long, both bonuses stay 0, but r.bonus is still
     * called.
     */
    public static void bonusNetwork(Record r, int namelist, int total) {

        int bonusshell = 0;
        int bonuscoin = 0;
        if (!ReportChecker.isGameTimeTooLong(r.getTime())) {
            // Shells are capped at 3 and at total - 1, and fall by one for each step namelist
            // rises above 1. With total 5, namelist 1 gives 3 and 2 gives 2, while 5 gives -1,
            // which is clamped to 0.
            int maxshell = total - 1;
            if (maxshell > 3) {
                maxshell = 3;
            }
            bonusshell = (maxshell - (namelist - 1));
            if (bonusshell < 0) {
                bonusshell = 0;
            }
            bonuscoin = calcCoinBonus(r.getTime() / 1000f);
        }
        r.bonus(bonuscoin, bonusshell);
    }

    /**
     * Clamps the time to 40..120 seconds, so shorter games score as 40 and longer ones as 120,
     * then picks a formula by range.
     */
    private static int calcCoinBonus(float second) {
        if (second < 40) {
            second = 40f;
        }
        if (second > 120) {
            second = 120f;
        }
        float coinsf = 0;
        if (second > 90) {
            coinsf = MathUtil.mapLinear(90, 120, second, 245, 0) + 5;
        }
        else if (second > 80) {
            coinsf = MathUtil.mapLinear(80, 90, second, 183, 0) + 250;
        }
        else if (second > 70) {
            coinsf = MathUtil.mapLinear(70, 80, second, 283, 0) + 250
                + 183;
        }
        else {
            // Up to 70 s the sum is linear in time: 70 s gives 716.67, 60 s gives 1099.67, and the
            // 40 s floor gives 1865.67.
            float param = (second - 60f) / 10f;
            coinsf = (1 - param) * 383 + 466.6667f + 250;
        }
        // Adding 0.5 before floor rounds to the nearest integer, so those become 717, 1100 and
        // 1866.
        return (int)FloatMath.floor(0.5f + coinsf);
    }

    /**
     * Filled once in the constructor and never reassigned, so the load, save and toMsg loops can
     * rely on every slot being set.
     */
    private NinjarCharacter[] _levels;
    private Coins _coins;
    private PropertiesBought _propsbought;
    /**
     * Holds whatever setSelectNinjar stores until getSelectNinjar or loadNinjars clamps it.
     */
    private int _lastselect;
    /**
     * Persisted under the record key by save and saveCharacters.
     */
    private Record _replay = new Record();

    /**
     * Every character is built before load, because loadNinjars looks each one up by name; saved
     * data then overwrites these defaults.
     */
    public GameDatas(Context context) {
        _replay.setIsplayer(true);
        _coins = new Coins();
        _propsbought = new PropertiesBought();
        _levels = new NinjarCharacter[NINJAR_MAX];
        // The last constructor argument is lockcost > 0, so the pirate, at cost 0, is the only
        // character built with that flag false.
        _levels[NINJAR_PIRATE] = createNinjarPirate(NINJAR_PIRATE, 0);
        _levels[NINJAR_ROBBER] = createNinjarRobber(NINJAR_ROBBER, 50);
        _levels[NINJAR_INDIAN] = createNinjarIndian(NINJAR_INDIAN, 100);
        _levels[NINJAR_KNIGHT] = createNinjarKnight(NINJAR_KNIGHT, 150);
        _levels[NINJAR_COWBOY] = createNinjarCowboy(NINJAR_COWBOY, 200);
        _levels[NINJAR_FAVOR] = createNinjarFavor(NINJAR_FAVOR, 250);
        _lastselect = NINJAR_DEFAULT;
        load(context);
    }

    /**
     * Runs only after saved characters were read, and touches the pirate alone.
     */
    private void initUnlock() {
        _levels[NINJAR_PIRATE].initUnlock();
    }

    /**
     * Each create method starts from a fresh UpgradeConfig.createConfigs() array and sets its own
     * caps on the four items; the creators differ only in these caps.
     */
    private NinjarCharacter createNinjarPirate(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(5);
        conf[ITEM_MAXSPEED].setMaxLevel(8);
        conf[ITEM_CLIMBING].setMaxLevel(13);
        conf[ITEM_BELT].setMaxLevel(6);
        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    private NinjarCharacter createNinjarRobber(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(7);
        conf[ITEM_MAXSPEED].setMaxLevel(9);
        conf[ITEM_CLIMBING].setMaxLevel(8);
        conf[ITEM_BELT].setMaxLevel(9);
        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    private NinjarCharacter createNinjarIndian(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(11);
        conf[ITEM_MAXSPEED].setMaxLevel(13);
        conf[ITEM_CLIMBING].setMaxLevel(12);
        conf[ITEM_BELT].setMaxLevel(11);

        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    private NinjarCharacter createNinjarKnight(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(13);
        conf[ITEM_MAXSPEED].setMaxLevel(16);
        conf[ITEM_CLIMBING].setMaxLevel(15);
        conf[ITEM_BELT].setMaxLevel(13);

        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    private NinjarCharacter createNinjarCowboy(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(16);
        conf[ITEM_MAXSPEED].setMaxLevel(18);
        conf[ITEM_CLIMBING].setMaxLevel(15);
        conf[ITEM_BELT].setMaxLevel(15);

        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    private NinjarCharacter createNinjarFavor(int index, int lockcost) {
        ItemConfig[] conf = UpgradeConfig.createConfigs();
        conf[ITEM_ACC].setMaxLevel(20);
        conf[ITEM_MAXSPEED].setMaxLevel(20);
        conf[ITEM_CLIMBING].setMaxLevel(15);
        conf[ITEM_BELT].setMaxLevel(15);
        return new NinjarCharacter(index, LV_NAMES[index], conf, lockcost, lockcost > 0);
    }

    /**
     * Writes four entries, character, record, coins and properties; being synchronized keeps it
     * from interleaving with load or the partial saves on this object.
     */
    public synchronized void save(Context context) {
        saveNinjars(context);
        save(_replay, context, "record");
        save(_coins, context, "coins");
        save(_propsbought, context, "properties");
    }

    /**
     * The INIT_ ids passed here pick the first-run defaults in initData.
     */
    public synchronized void load(Context context) {
        // Characters load first; the other three parts go through load(IJson...) with their INIT_
        // id.
        loadNinjars(context);
        load(_replay, context, "record", INIT_RECORD);
        load(_coins, context, "coins", INIT_COINS);
        load(_propsbought, context, "properties", INIT_PROPERTY);
    }

    /**
     * INIT_RECORD and INIT_COINS match no case, so those objects keep their constructor state;
     * only the properties start with a boost count of 3.
     */
    private void initData(int id) {
        switch (id) {
            case INIT_PROPERTY:
                _propsbought.setBoost(3);
                break;
        }
    }

    /**
     * First-run levels, used when no character entry exists; the pirate keeps the levels from
     * createConfigs.
     */
    private void initNinjars() {

        _levels[NINJAR_ROBBER].setLevel(ITEM_ACC, 1);
        _levels[NINJAR_ROBBER].setLevel(ITEM_CLIMBING, 1);

        _levels[NINJAR_INDIAN].setLevel(ITEM_ACC, 1);
        _levels[NINJAR_INDIAN].setLevel(ITEM_BELT, 1);
        _levels[NINJAR_INDIAN].setLevel(ITEM_MAXSPEED, 1);

        _levels[NINJAR_KNIGHT].setLevel(ITEM_ACC, 2);
        _levels[NINJAR_KNIGHT].setLevel(ITEM_BELT, 2);
        _levels[NINJAR_KNIGHT].setLevel(ITEM_MAXSPEED, 1);
        _levels[NINJAR_KNIGHT].setLevel(ITEM_CLIMBING, 1);

        _levels[NINJAR_COWBOY].setLevel(ITEM_ACC, 2);
        _levels[NINJAR_COWBOY].setLevel(ITEM_BELT, 2);
        _levels[NINJAR_COWBOY].setLevel(ITEM_MAXSPEED, 2);
        _levels[NINJAR_COWBOY].setLevel(ITEM_CLIMBING, 2);

        _levels[NINJAR_FAVOR].setLevel(ITEM_ACC, 2);
        _levels[NINJAR_FAVOR].setLevel(ITEM_BELT, 3);
        _levels[NINJAR_FAVOR].setLevel(ITEM_MAXSPEED, 3);
        _levels[NINJAR_FAVOR].setLevel(ITEM_CLIMBING, 2);
    }

    /**
     * Writes only the coins entry.
     */
    public synchronized void saveCoins(Context context) {
        save(_coins, context, "coins");
    }

    /**
     * Writes the characters and the record, but not coins or properties.
     */
    public synchronized void saveCharacters(Context context) {
        saveNinjars(context);
        save(_replay, context, "record");
    }

    /**
     * An empty or unparsable entry yields null and triggers initData. If data.load rejects a
     * parsed object, the error is only printed, data keeps whatever it had read, and no defaults
     * are applied.
     */
    private void load(IJson data, Context context, String key, int id) {
        JSONObject obj = loadJsonObj(context, key);
        if (obj == null) {
            initData(id);
        }
        else {
            try {
                data.load(obj);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If json.save throws, the exception is printed and whatever was put into obj before it is
     * still written.
     */
    private void save(IJson json, Context context, String path) {
        JSONObject obj = new JSONObject();
        try {
            json.save(obj);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        saveJsonObj(obj, context, path);
    }

    private void loadNinjars(Context context) {
        JSONObject obj = loadJsonObj(context, "character");

        if (obj != null) {
            // A missing select key falls back to NINJAR_DEFAULT; an out-of-range value is clamped
            // to the nearest end, so 9 becomes 5 and -2 becomes 0.
            _lastselect = obj.optInt(LASTSELECT, NINJAR_DEFAULT);
            if (_lastselect < 0) {
                _lastselect = 0;
            }
            else if (_lastselect >= NINJAR_MAX) {
                _lastselect = NINJAR_MAX - 1;
            }
            for (int i = 0; i < NINJAR_MAX; i++) {
                try {
                    try {
                        // getJSONObject throws JSONException when a character's key is missing, so
                        // that character keeps its constructor defaults and the loop moves on.
                        JSONObject values = obj.getJSONObject(_levels[i].getName());
                        if (values != null) {
                            _levels[i].load(values);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                catch (Exception e) {
                    // stop reading the remaining characters on unexpected errors
                    break;
                }
            }
            // Runs after any load attempt, including a partial one.
            initUnlock();
        }
        else {
            // With no stored characters, the selection stays NINJAR_DEFAULT from the constructor
            // and the starting levels are applied.
            initNinjars();
        }
    }

    /**
     * Any character whose save throws is left out of jo, so it gets constructor defaults on the
     * next load.
     */
    private void saveNinjars(Context context) {

        JSONObject jo = new JSONObject();
        for (int i = 0; i < NINJAR_MAX; i++) {
            try {
                JSONObject jotemp = new JSONObject();
                _levels[i].save(jotemp);
                jo.put(_levels[i].getName(), jotemp);
            }
            catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        try {
            jo.put(LASTSELECT, _lastselect);
        }
        catch (JSONException e1) {
            e1.printStackTrace();
        }
        saveJsonObj(jo, context, "character");
    }

    /**
     * Opens a new SecuredPreference over CONFIG on each call; an absent key returns the empty
     * default, which loadJsonObj treats as no data.
     */
    private String loadFileToStr(Context context, String data) {
        SecuredPreference sp = new SecuredPreference(context, CONFIG);

        return sp.getString(data, "");
    }

    private void saveStrToFile(String str, Context context, String data) {
        SecuredPreference sp = new SecuredPreference(context, CONFIG);
        sp.edit().putString(data, str).commit();
    }

    /**
     * Returns null both when nothing is stored and when the text is not valid JSON, so callers
     * cannot tell the two apart.
     */
    private JSONObject loadJsonObj(Context context, String data) {
        String s = loadFileToStr(context, data);
        if (s == null || s.length() == 0) {
            return null;
        }
        JSONTokener jt = new JSONTokener(s);
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(jt);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    private void saveJsonObj(JSONObject json, Context context, String path) {
        saveStrToFile(json.toString(), context, path);
        if (debug) {
            try {
                System.out.println("saveJsonObj:" + json.toString(4));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds id to D.ninjar_cowboy.__ID, so id 0 returns that base value itself.
     */
    public static int getNinjarComp(int id) {
        return D.ninjar_cowboy.__ID + id;
    }

    /**
     * An id outside 0..NINJAR_MAX-1 gives null rather than an exception.
     */
    public NinjarCharacter getNinjarLevel(int id) {
        if (id >= 0 && id < _levels.length) {
            return _levels[id];
        }
        else {
            return null;
        }
    }

    public Coins getCoins() {
        return _coins;
    }

    public PropertiesBought getPropBought() {
        return _propsbought;
    }

    /**
     * Out-of-range ids map to 0, unlike getSelectNinjar, which clamps to the nearest end: 7 gives
     * 0 here but 5 there.
     */
    public static int checkValid(int id) {
        if (id < 0 || id >= NINJAR_MAX) {
            return 0;
        }
        else {
            return id;
        }
    }

    /**
     * Unknown ids fall back to the cowboy color.
     */
    public static int getSilkColor(int id) {
        switch (id) {
            case NINJAR_COWBOY:
                return 0xFFA15728;
            case NINJAR_FAVOR:
                return 0xFFD71129;
            case NINJAR_INDIAN:
                return 0xFF7843A6;
            case NINJAR_KNIGHT:
                return 0xFF408DFF;
            case NINJAR_PIRATE:
                return 0xFF08C8E2;
            case NINJAR_ROBBER:
                return 0xFFE89100;
            default:
                return 0xFFA15728;
        }
    }

    public Record getRecord() {
        return _replay;
    }

    /**
     * Passes the record's _coins and _shells to Coins.bonus; nothing is persisted here, since
     * saveCoins or save does that.
     */
    public void earns(Record r) {
        _coins.bonus(r._coins, r._shells);
    }

    /**
     * Clamps because setSelectNinjar stores its argument unchecked.
     */
    public int getSelectNinjar() {
        if (_lastselect < 0) {
            _lastselect = 0;
        }
        else if (_lastselect >= NINJAR_MAX) {
            _lastselect = NINJAR_MAX - 1;
        }
        return _lastselect;
    }

    public void setSelectNinjar(int _lastselect) {
        this._lastselect = _lastselect;
    }

    /**
     * Appends coins, shells, selection and boost count separated by commas, then a '|' and each
     * character's own text in id order 0..5.
     */
    public void toMsg(StringBuffer sb) {
        sb.append(_coins.getCoins());
        sb.append(',').append(_coins.getShells());
        sb.append(',').append(_lastselect);
        sb.append(',').append(_propsbought.getBoost());
        for (int i = 0; i < NINJAR_MAX; i++) {
            sb.append('|');
            _levels[i].toMsg(sb);
        }
    }
}
