/*
 * Wraps one frame sequence as a sprite of fixed size. setAnima builds the sequence and centres it
 * in the box, then update advances it and drawComponent draws it. setAnima must run before update
 * or drawing, because both use the sequence.
 */
package com.melverio.game.ui;

import com.melverio.game.GameDatas;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frames.FrameSequence;
import com.melverio.game.model.DrawableSprite;
import com.melverio.game.model.GameContext;
import com.melverio.game.view.NinjarTextureUtil;

import javax.microedition.khronos.opengles.GL10;

public class AnimaContainer extends CombineDrawable implements DrawableSprite {
    
    private FrameSequence _anima;

    public AnimaContainer(float width, float height) {
        _width = width;
        _height = height;
    }

    @Override
    public void update(float stride) {
        _anima.update(stride);
    }

    public void setAnima(GameContext context, int ninjarId) {
        // The sequence id is the character's GameDatas component shifted left 16 bits, plus 3.
        _anima = NinjarTextureUtil.createSequence(context, (GameDatas.getNinjarComp(ninjarId) << 16) + 3, 4, 1.0f,
                0.12f);
        // Anchoring the sequence at (0.5, 0.5) and placing it at half width and half height puts
        // its centre on the container's centre.
        _anima.layoutTo(0.5f, 0.5f, _width / 2, _height / 2);
    }

    @Override
    protected void drawComponent(GL10 gl) {
        _anima.drawing(gl);
    }
}
