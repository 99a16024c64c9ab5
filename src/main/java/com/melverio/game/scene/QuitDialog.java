/*
 * Shows a modal confirmation panel made of a stretched nine-patch background, a text frame and two
 * buttons. onChange centres the background in the context and places the label and buttons
 * relative to it. Clicks go to buttonClick by button id: id 1 shows the shop scene and id 0
 * returns to the game scene. Touches outside the background are refused, and the back key is
 * always swallowed.
 */
package com.melverio.game.scene;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;

import javax.microedition.khronos.opengles.GL10;

public class QuitDialog extends Menu{

    private NinePatch _bg;

    private Frame _label;

    private Button _ok;
    private Button _cancel;

    public QuitDialog(int id, GameContext context) {
        super(id, context);
        

        _bg = NinePatch.create9P(context.getTexture(D.ui_connect.AUTO_BG));
        _bg.setStretch(20f, 48f);
        
        _label = context.createFrame(D.ui_connect.LEAVEORNOT);
        
        // The last argument is the button id matched in buttonClick; _ok uses 1.
        _ok = Button.createButton(context.getTexture(D.ui_connect.BT_OK01), 
            context.getTexture(D.ui_connect.BT_OK02),
            1);
        
        _cancel = Button.createButton(context.getTexture(D.ui_connect.BT_CANCEL01), 
            context.getTexture(D.ui_connect.BT_CANCEL02),
            0);
        
        
        registerButtons(new Button[]{_ok, _cancel});
    }

    @Override
    public void buttonClick(AbstractButton button) {
        switch(button.getId()){
        case 0:
            _context.showScene(GameActivity.SCENE_GAME);
            break;
        case 1:
            _context.showScene(GameActivity.SCENE_SHOP);
            break;
        }
    }


    @Override
    public void onChange(GameContext context, float w, float h) {
    	// Panel size is fixed at 380x170; only its position depends on the screen size.
    	_bg.setSize(380, 170);

    	LayoutUtil.layout(_bg, 0.5f, 0.5f, context, 0.5f, 0.5f);
    	
        LayoutUtil.layout(_label, 0.5f, 1f, _bg, 0.5f, 1f, 0, -35);

        // The buttons' bottom corners anchor to the panel's bottom centre, shifted 20 left and 20
        // right, leaving a 40 gap between them.
        LayoutUtil.layout(_ok, 1f, 0f, _bg, 0.5f, 0f, -20f, 25);
        LayoutUtil.layout(_cancel, 0f, 0f, _bg, 0.5f, 0f, 20f, 25);
    }
    
    @Override
    public void update(GameContext context) {
    }
    @Override
    public boolean onTouch(float x, float y, MotionEvent e) {
        // Converts into the panel's local space; posx is reused for the y test, and any point
        // outside returns false so a parent scene may offer the touch to scenes beneath.
        float posx = _bg.toLocalX(x);
        if(posx < 0 || posx > _bg.getWidth()){
            return false;
        } else {
            posx = _bg.toLocalY(y);
            if(posx < 0 || posx > _bg.getHeight()){
                return false;
            }
        }
        // Only touches inside the panel reach the Menu button handling, and they are reported
        // consumed either way.
        super.onTouch(x, y, e);
        return true;
    }



    @Override
    public void render(GL10 gl) {
        _bg.drawing(gl);
        _label.drawing(gl);

        _ok.drawing(gl);
        _cancel.drawing(gl);
    }

    @Override
    public void load(ComponentManager componentMgr) {
        // Loads the ui_connect component whose textures the constructor already used.
        componentMgr.loadComponent(D.ui_connect.__ID);
    }

    @Override
    public void unload(ComponentManager componentMgr) {
        componentMgr.unloadComponent(D.ui_connect.__ID);
    }

	@Override
	public boolean onBackPressed(GameContext context) {
		//拦截返回键
		return true;
	}
	
}
