/*
 * Renders the visible strip of the avatar carousel from an adapter. At rest it draws five cells
 * with the middle one enlarged and highlighted. While scrolling it draws six plain cells shifted
 * by a fractional offset. The list calls one of the setStart overloads, and layout then recomputes
 * the size, first offset and clip mask. drawComponent clips to the mask and walks consecutive
 * adapter indexes from the start element.
 */
package com.melverio.game.ui;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.ColorFrame;
import com.melverio.game.utils.GLUtilities;

import javax.microedition.khronos.opengles.GL10;

public class AvatorDrawer extends CombineDrawable{


    private float _firstoffsetx;

    private float _param;

    private int _startelement;

    private AvatorAdapter _adapter;

    private float _ewidth;
    private float _ebigwidth;

    private float _escale;

    private boolean _stopped;

    private ColorFrame _mask;
    
    public AvatorDrawer(AvatorAdapter adapter, float ewidth, float bigwidth) {
        _adapter = adapter;
        _ewidth = ewidth;
        // The enlarged cell is 4 wider than requested and scaled to 95% of big over normal: ewidth
        // 60 and bigwidth 70 give 74 / 60 * 0.95 ≈ 1.17.
        _ebigwidth = bigwidth + 4;
        _escale = _ebigwidth / _ewidth * 0.95f;

        _stopped = true;
        _mask = new ColorFrame(_ewidth * 4 + _ebigwidth, _ebigwidth,0);
        layout();
    }

    public void setStart(int starte, float param) {
        _startelement = starte;
        _param = param;
        _stopped = false;

        layout();
    }

    public void setStart(int e) {
        _startelement = e;
        _stopped = true;

        layout();
    }

    private void layout() {
        if (_stopped) {
            _width = _ewidth * 4 + _ebigwidth;
            _height = _ebigwidth;
            
            _firstoffsetx = 0.5f * (_ewidth);
            
        } else {
            // The moving strip is five cells wide, but six are drawn so the cell scrolling in is
            // covered; the mask clips the overflow.
            _width = _ewidth * 5;
            _height = _ewidth;
            
            // param is the fraction of a cell already scrolled past: 0.25 moves the first cell
            // centre from 0.5 to 0.25 widths.
            _firstoffsetx = (0.5f - _param) * _ewidth;

        }
        
        _centerx = 0;
        _centery = _height / 2;
        
        _mask.setSize(_width, _height);
        _mask.setPosition(0f, -_centery);
        align(_alignx, _aligny);

    }

    @Override
    protected void drawComponent(GL10 gl) {
        
        GLUtilities.enableMask(gl,_mask);

        int e = _startelement;

        if (!_stopped) {

            gl.glTranslatef(_firstoffsetx, 0, 0);
            for (int i = 0; i < 6; i++) {
                _adapter.getElement(e++).drawing(gl);
                if(i < 5){
                    gl.glTranslatef(_ewidth, 0, 0);
                }
            }

        } else {
            // stopped: the middle element is drawn enlarged and highlighted
            gl.glTranslatef(_firstoffsetx, 0, 0);

            _adapter.getElement(e++).drawing(gl);
            
            gl.glTranslatef(_ewidth, 0, 0);
            _adapter.getElement(e++).drawing(gl);
            
            // Moving half a normal width plus half the big width goes from one cell centre to the
            // next, so the enlarged cell does not overlap its neighbours.
            gl.glTranslatef((_ewidth + _ebigwidth) / 2, 0, 0);
            gl.glPushMatrix();
            gl.glScalef(_escale, _escale, 1);
            _adapter.getElement(e++).drawHL(gl);
            gl.glPopMatrix();
            
            gl.glTranslatef((_ewidth + _ebigwidth) / 2, 0, 0);
            _adapter.getElement(e++).drawing(gl);
            
            gl.glTranslatef(_ewidth, 0, 0);
            _adapter.getElement(e++).drawing(gl);
        }
        
        GLUtilities.disableMask(gl);
    }
}
