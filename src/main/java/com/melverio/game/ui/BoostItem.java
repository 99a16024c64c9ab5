/*
 * A shop row for buying boosts. It builds on ShopItem's background, icon, name and button, and
 * shows the owned boost count in tile digits beside a price label. A click passes the item to
 * ShopScene.buyBoost. updateNumber rebuilds the count from PropertiesBought.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.archive.PropertiesBought;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.drawable.frames.TileFrames;
import com.melverio.game.drawable.frames.TileSetup;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.ShopScene;

import javax.microedition.khronos.opengles.GL10;

public class BoostItem extends ShopItem{
    
    private PropertiesBought _bought;

    public BoostItem(GameContext context, ShopScene shop, ItemConfig conf,PropertiesBought bought,ShopPropertyBg bgpic) {
        super(context, shop, conf,bgpic);
        

        _bought = bought;
        
        // bind runs only after _bought is set, because updateNumber reads it.
        this.bind(conf);
    }
    
    protected void createButton(GameContext context) {
        // The picture choice from Cost.isCoin(0) is applied to all three button states.
        boolean iscoin = Cost.isCoin(0);
        
        _normalpic.setPic1(iscoin);
        _clickpic.setPic1(iscoin);
        _disablepic.setPic1(iscoin);
        
        _costbt = new Button(_normalpic, _clickpic, _disablepic,0);
        
        _cost = createText(context,18, -1,"0");
        _cost.setAlign(0, 0.5f);
        
        _levelnum = new TileFrames( context.getTexture(D.ui_shop.NUMBER_UPDATE), -6, 10);
        _levelnum.setAlign(0,0.5f);
        _levelsetup = new TileSetup(10, _levelnum);
    }
    
    protected void onClick(){
        _scene.buyBoost(this);
    }
    
    public void bind(ItemConfig conf){
        updateNumber();
        
        // The price shown is the fixed text 1000 whatever conf holds, and the button is enabled
        // each time.
        _cost.setText(Integer.toString(1000));
        _costbt.setDisable(false);
        
        
        layout();
    }
    
    public void updateNumber(){
        int i = _bought.getBoost();
        // A negative count is shown as 0.
        if(i < 0){
            i = 0;
        }
        
        // The tiles are rebuilt from scratch: tile 11, then the count's digits, then flip and
        // flush into _levelnum.
        _levelsetup.clear();
        _levelsetup.appendTile(11);
        _levelsetup.appendNumber(i);
        _levelsetup.flip();
        _levelsetup.flush();
    }
    
    protected void layout() {
        _width = _bg.getWidth();
        _height = _bg.getHeight();
        
        _bg.layoutBoost(_icon, _nameTxt, _levelnum);
        _bg.layoutPart2(_costbt, _cost);
    }
    
    @Override
    protected void drawComponent(GL10 gl) {
        // The background goes first so the icon, texts and button draw over it.
        _bg.draw(gl);
        
        _icon.drawing(gl);
        _nameTxt.drawing(gl);
        
        _levelnum.drawing(gl);
        
        _costbt.drawing(gl);
        _cost.drawing(gl);
    }
}
