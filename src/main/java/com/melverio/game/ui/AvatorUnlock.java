/*
 * Shows an unlock button with its cost for a locked character, and hides itself otherwise.
 * bindAvatorConf picks the state. onTouch tracks a press from DOWN to UP and then asks ShopScene
 * to unlock the bound character. lockTouch makes the same request without any touch checks.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frames.NumberFrames;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.ShopScene;

import javax.microedition.khronos.opengles.GL10;

public class AvatorUnlock extends CombineDrawable {

    private Button _bt;
    private NumberFrames _txtCost;

    private NinjarCharacter _upgradeconf;
    private ShopScene _shop;
    
    private boolean _focus;

    public AvatorUnlock(GameContext context, ShopScene shop) {
        _bt = Button.createButton(context, D.ui_shop.UNLOCK, 1, 0);
        _bt.setTouchPadding(40f);
        
        _txtCost = new NumberFrames(context.getTexture(D.ui_shop.NUMBER_UPDATE), -6,10);
        _txtCost.setAlign(0, 0.5f);
        _shop = shop;
        
        this.setVisible(true);
        layout();
    }

    private void layout() {
        _width = _bt.getWidth();
        _height = _bt.getHeight();
        
        LayoutUtil.layout(_txtCost, 0, 0.5f, _bt, 0, 0.5f, 120, 0);
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _bt.drawing(gl);
        _txtCost.drawing(gl);
    }
    
    public void bindAvatorConf(NinjarCharacter conf) {
        // A null or already unlocked character hides the control and clears the bound character
        // and the press focus. Later touches then return at the visibility check.
        if (conf != null && conf.isLocked()) {
            setVisible(true);
            _upgradeconf = conf;
            Cost c = conf.getUnlockCost();
            
            int v = c.getValue();
            // Negative costs are shown as 0.
            if(v < 0){
                v = 0;
            }
            _txtCost.setNumber(v);
            
        } else {
            _upgradeconf = null;
            _focus = false;
            setVisible(false);
        }
    }
    
    public void onTouch(float x, float y, MotionEvent event) {
        if(!this.isVisible()){
            return;
        }
        
        x = this.toLocalX(x);
        y = this.toLocalY(y);
        
        switch (event.getAction()) {
        
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Unlocks only when the press started on the button (focus) and the release is still
            // inside it; a cancel only clears the press.
            if (event.getAction() == MotionEvent.ACTION_UP && _bt.isTouched(x, y) && _focus) {
                _shop.avatorUnlock(_upgradeconf);
            }
            
            _bt.leaveArea();
            _focus = false;
            return;

        //scroll out side
        case MotionEvent.ACTION_MOVE:
            // MOVE changes only the pressed look, not the focus. Sliding off and back onto the
            // button still unlocks if released there.
            if (_bt.isTouched(x, y)) {
                _bt.inArea();
            } else {
                _bt.leaveArea();
            }
            
            return;
        default:
            return;
        }

        // Only a DOWN reaches this point, and it arms focus when it lands on the button.
        if (_bt.isTouched(x, y)) {
            _bt.inArea();
            _focus = true;
        }
    }

    /**
     * Clears the press state and requests the unlock directly, with no hit test or visibility
     * check.
     */
    public void lockTouch() {
        _bt.leaveArea();
        _focus = false;
        _shop.avatorUnlock(_upgradeconf);
    }
}
