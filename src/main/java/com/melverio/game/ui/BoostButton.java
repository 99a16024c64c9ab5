/*
 * An in-game button that spends one purchased boost per tap, then blocks taps for 5000 ms while a
 * sector fills. _active picks the coloured or grey image set and is false when PropertiesBought
 * reports no boosts left. _noclick holds the time when taps are allowed again, so update and
 * onTouch must get times from the same clock. reset clears the cooldown and re-checks stock.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.archive.PropertiesBought;
import com.melverio.game.drawable.AlineType;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.NumberFrames;
import com.melverio.game.drawable.shapes.RectFan;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.GameScene;

import javax.microedition.khronos.opengles.GL10;

public class BoostButton extends CombineDrawable{
    
    /**
     * Time before which taps are ignored; reset sets it to 0.
     */
    private long _noclick;

    private Frame _boost;
    private Frame _bg;
    
    private Frame _boostG;
    private Frame _bgG;
    
    private RectFan _cf;
    private RectFan _cfG;
    
    private PropertiesBought _props;
    
    private boolean _active;
    
    private NumberFrames _remain;
    
    private GameScene _game;
    
    public BoostButton(GameScene game, GameContext context, PropertiesBought props){
        _game = game;
        _props = props;

        _boost = context.createFrame(D.game.BT_BOOST);
        _bg = context.createFrame(D.game.B01);
        _cf = new RectFan(context.getTexture(D.game.B02));
        
        _boostG = context.createFrame(D.game.BT_BOOST_G);
        _bgG = context.createFrame(D.game.B01_G);
        _cfG = new RectFan(context.getTexture(D.game.B02_G));
        
        _remain = new NumberFrames(context.getTexture(D.game.NUM_TIME), -6, 5);
        _remain.setAlign(0.5f, 0.5f);
        _remain.setNumber(_props.getBoost());
        
        LayoutUtil.layoutConcerted(_bg, _boost, AlineType.CENTER);
        LayoutUtil.layoutConcerted(_cf, _boost, AlineType.CENTER);
        
        LayoutUtil.layoutConcerted(_bgG, _boost, AlineType.CENTER);
        LayoutUtil.layoutConcerted(_cfG, _boost, AlineType.CENTER);
        
        LayoutUtil.layoutConcerted(_remain, _boost, 1.0f, 0, 5, -5);
        
        _width = _boost.getWidth();
        _height = _boost.getHeight();
    }
    
    @Override
    protected void drawComponent(GL10 gl) {
        if(_active){
            _boost.drawing(gl);
            _bg.drawing(gl);
            _cf.drawing(gl);
        }else{
            _boostG.drawing(gl);
            _bgG.drawing(gl);
            _cfG.drawing(gl);
        }
        _remain.drawing(gl);
    }

    public void reset(){
        _noclick = 0;
        
        this.active();
    }
    
    public void update(long time){
        if(time < _noclick){
            // cooldown progress over the 5000 ms after a boost
            float per = (time - _noclick + 5000L) / 5000.0f;
            // Clamps to 0 when time is more than 5000 ms before _noclick.
            if(per < 0){
                per = 0;
            }
            _cf.setSector(90, 360 * per);
        }else{
            _cf.setSector(90, 360);
        }
    }
    
    public boolean onTouch(long localtime, float x, float y, MotionEvent event){
        if (!this.isVisible())
            return false;
        
        // Taps are ignored while inactive or still cooling down.
        if (_active && localtime >= _noclick) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = this.toLocalX(x);
                y = this.toLocalY(y);
                if(isTouched(x, y)){
                    // When costBoost succeeds, the count, cooldown and scene are updated and the
                    // touch is consumed.
                    if(_props.costBoost()){
                        _remain.setNumber(_props.getBoost());
                        _noclick = localtime + 5000L;
                        _game.markBoost();
                        
                        // That was the last boost, so the button greys out at once.
                        if(!_props.hasBoost()){
                            _active = false;
                        }
                        return true;
                    }else{
                       // A failed purchase greys the button and returns false, so the touch is not
                       // consumed.
                       _active = false;
                    }
                }
            default:
                break;
            }
        }
        return false;
    }
    
    
    /**
     * Hit test with 5 units of slack on each side of the local box.
     */
    private boolean isTouched( float localx, float localy){
        if (localx < -5) {
            return false;
        }
        if (localx > _width + 5) {
            return false;
        }
        if (localy < -5) {
            return false;
        }
        if (localy > _height + 5) {
            return false;
        }
        return true;
    }
    
    /**
     * Refreshes the count after the stock changes and greys out at zero. It never re-enables;
     * active does that.
     */
    public void updateBoost(){
        _remain.setNumber(_props.getBoost());
        
        if(!_props.hasBoost()){
            _active = false;
        }
    }
    
    /**
     * Ends with _active true exactly when boosts remain.
     */
    public void active(){
        _active = true;
        
        if(_props.hasBoost()){
            _active = true;
        }else{
            _active = false;
        }
    }
    
    public void inactive(){
        _active = false;
    }
}
