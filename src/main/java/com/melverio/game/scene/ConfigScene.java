/*
 * Settings dialog with sound and music volume controls and an OK button. onStart loads both
 * controls from the activity's current volumes, and onStop posts MSG_SOUND_VOL to the context.
 * updateSoundVol copies the control percentages back to the activity through setVol. OK and back
 * both show the cover scene.
 */
package com.melverio.game.scene;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.ui.SoundControl;

import javax.microedition.khronos.opengles.GL10;

public class ConfigScene extends Menu{
        
    private SoundControl _sound;
    
    private NinePatch _bg;

    private Button _ok;

    private SoundControl _music;

    public ConfigScene(int id, GameContext context) {
        super(id, context);
        
        _bg = NinePatch.create9P(context.getTexture(D.ui_connect.AUTO_BG));
        _bg.setStretch(20, 48);
        
        _sound = new SoundControl(_context, D.ui_connect.SD03);
        _music = new SoundControl(_context, D.ui_connect.SD01);

        _ok = Button.createButton(context, D.ui_connect.BT_OK01, 2, 0);
        registerButtons(new Button[] {
            _ok
        });
        
    }
    

    @Override
    public void onChange(GameContext context, float width, float height) {
        
        // A fixed 330 by 200 panel is centred on every size change; the sound control is placed 20
        // from its top, and the music control 20 below the sound control.
        _bg.setSize(330, 200);
        LayoutUtil.layout(_bg, 0.5f, 0.5f, context, 0.5f , 0.5f);

        LayoutUtil.layout(_sound, 0.5f, 1, _bg, 0.5f, 1, 0, -20);
        LayoutUtil.layout(_music, 0.5f, 1, _sound, 0.5f, 0, 0, -20);
        LayoutUtil.layout(_ok, 0.5f, 0, _bg, 0.5f, 0, 0, 12);
    }
    

    
    @Override
    public void onStart(GameContext context) {
        GameActivity activity = (GameActivity)context.getContext();
        float svol = activity.getSoundVol();
        float mvol = activity.getMusicVol();
        _sound.setPercent(svol);
        _music.setPercent(mvol);
    }
    
    
    @Override
    public void onStop(GameContext context) {
       // Only a message is posted here; the volumes themselves are written by updateSoundVol.
       _context.sendMessage(GameActivity.MSG_SOUND_VOL);
    }
    
    /**
     * Pushes both percentages to the activity in one setVol call, sound first, then music.
     */
    public void updateSoundVol(GameActivity game){
        game.setVol(_sound.getPercent(), _music.getPercent());
    }



    @Override
    public void update(GameContext context) {
        // Both controls advance by the same frame stride from the context.
        _sound.update(context.getStride());
        _music.update(context.getStride());

    }

    @Override
    public void render(GL10 gl) {
        _bg.drawing(gl);
        _sound.drawing(gl);
        _music.drawing(gl);
        _ok.drawing(gl);
    }
    
    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        // Both controls receive every touch action whether or not the OK button took it, and the
        // touch is always reported as handled.
        super.onTouch(x, y, event);
        _sound.onTouch(x, y, event.getAction());
        _music.onTouch(x, y, event.getAction());
        return true;
    }

    @Override
    public void load(ComponentManager componentMgr) {
        componentMgr.loadComponent(D.ui_connect.__ID);
        
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_connect.__ID);
        
    }

    @Override
    public void buttonClick(AbstractButton button) {
        // Also plays the purchase sound as click feedback, which back does not.
        _context.showScene(GameActivity.SCENE_COVER);
        GameActivity game = (GameActivity)_context.getContext();
        game.playSoundSyn(R.raw.buyitem);
    }

    @Override
    public boolean onBackPressed(GameContext context) {
        _context.showScene(GameActivity.SCENE_COVER);
        return true;
    }
    
}
