/*
 * Draws one avatar cell in three layers: a background circle, the character's head picture and a
 * ring on top. drawComponent uses the plain ring and drawHL uses the highlight ring. The rings and
 * background come from the caller and may be shared between cells, while each cell builds its own
 * head. update and the touch callbacks do nothing.
 */
package com.melverio.game.ui;

import com.melverio.game.GameDatas;
import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.shapes.CircleFan;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.view.NinjarTextureUtil;
import com.melverio.game.widget.IListElement;

import javax.microedition.khronos.opengles.GL10;

public class AvatorDrawable extends CombineDrawable implements IListElement, ISprite {

    private int _id;

    private IDrawAble _yellow;
    
    private IDrawAble _blue;
    
    private IDrawAble _bg;

    private CircleFan _head;
    
    public AvatorDrawable(GameContext context, int ninjarId, IDrawAble yellow, IDrawAble blue,IDrawAble bg, float wrapsize) {
        _id = ninjarId;
        
        _yellow = yellow;
        
        _blue = blue;
        
        _bg = bg;
        
        _head = NinjarTextureUtil.createPic(GameDatas.getNinjarComp(ninjarId), context);
        _head.alignCenter();
        // This scale makes the picture 58 wide whatever its texture size, so a head 116 wide gets
        // 0.5.
        _head.setScale(58f / _head.getWidth());
        
        _height = wrapsize;
        _width = wrapsize;
        // The cell is a wrapsize square with its centre at the middle, which lets callers
        // translate to a cell centre and draw.
        _centerx = _centery = wrapsize / 2;
    }

    public void update(float stride) {
    }

    public void onClick(float localX, float localY) {
    }

    public void onSelect(float localX, float localY) {
    }

    public void onUnSelect(float localX, float localY) {
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _bg.drawing(gl);
        _head.drawing(gl);
        _blue.drawing(gl);
    }

    public void drawHL(GL10 gl){
        _bg.drawing(gl);
        _head.drawing(gl);
        _yellow.drawing(gl);
    }

    public int getId() {
        return _id;
    }
}
