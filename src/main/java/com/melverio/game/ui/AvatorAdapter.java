/*
 * Supplies avatar cells to a list that acts as if it were ten copies long. Six cells are built
 * once, all sharing the same highlight ring, plain ring and background circle. Index lookups wrap
 * modulo the real count, so every repeat returns the same objects.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.GameDatas;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.shapes.ColorCircle;
import com.melverio.game.model.GameContext;
import com.melverio.game.widget.ListAdapter;

public class AvatorAdapter implements ListAdapter<AvatorDrawable>{
    private AvatorDrawable[] _avators;

    private Frame _yellow;
    
    private Frame _blue;
    
    private ColorCircle _bg;
    
    private int _size;

    private int _repeats;

    public AvatorAdapter(GameContext context) {
        _yellow = context.createFrame(D.ui_common.CIRCLE_Y);
        _yellow.setScale(0.8f);
        _yellow.alignCenter();
        
        _blue = context.createFrame(D.ui_common.CIRCLE_B);
        _blue.alignCenter();
        
        _bg = new ColorCircle(28f, 30, 0xFF223373);
        
        _avators = new AvatorDrawable[6];

        // Avatar i is stored at slot mapOrder(i), so that mapping decides the list order. If
        // mapOrder returns one slot twice, the later avatar overwrites the earlier one and some
        // slot stays null.
        for (int i = 0; i < 6; i++) {
            int slot = GameDatas.mapOrder(i);
            _avators[slot] = createAvator(context, i);
        }
        _size = _avators.length;
        _repeats = 10;
    }

    private AvatorDrawable createAvator(GameContext context, int ninjarId) {
        AvatorDrawable ad = new AvatorDrawable(context, ninjarId, _yellow, _blue,_bg, 64f);
        ad.alignCenter();
        return ad;
    }

    /**
     * Virtual length: 6 avatars times 10 repeats gives 60.
     */
    public int getSize() {
        return _size * _repeats;
    }
    public int getRealSize(){
        return _size;
    }

    /**
     * Expects a non-negative index, for example 13 maps to slot 13 % 6 = 1.
     */
    public AvatorDrawable getElement(int index) {
        return _avators[index % _size];
    }

    /**
     * Half the repeats, which is 5, marks the middle copy where the list parks its scroll.
     */
    public int getStopRepeats() {
        return _repeats / 2;
    }

}
