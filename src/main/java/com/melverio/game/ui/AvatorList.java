/*
 * Turns the scroll state of a looping list into the avatar carousel. Scrollable tracks an offset
 * over content as long as the adapter's virtual size, and each update turns that offset into a
 * start element and fraction for AvatorDrawer, which does all drawing. When a scroll animation
 * comes to rest, the avatar in the centre slot is reported to ShopScene. A change of the leading
 * element plays a sound. select and init jump straight to an avatar in the middle repeat.
 */
package com.melverio.game.ui;

import android.util.FloatMath;
import android.view.MotionEvent;

import com.melverio.game.model.DrawableSprite;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.widget.IListElement;
import com.melverio.game.widget.Scrollable;

import javax.microedition.khronos.opengles.GL10;

public class AvatorList extends Scrollable implements DrawableSprite {
    
    /**
     * Slot index of the centre among the five visible cells, so the chosen avatar is start + 2.
     */
    private static final int CENTER_ELEMENT = 2;

    private static final int ON_SELECT = 0;
    private static final int ON_UNSELECT = 1;
    private static final int ON_CLICK = 2;

    private int _selected;

    private float _margin;
    private int _size;

    private float _eleRangeY;
    private float _eleRangeX;

    private float _padding;

    private int _lastselect;

    private ShopScene _scene;

    private AvatorDrawer _view;

    private AvatorAdapter _adapter;
    private int _tempselect;

    public AvatorList(AvatorAdapter adapter, LayoutParam param, ShopScene scene) {
        super(param);
        _scene = scene;
        _adapter = adapter;
        _margin = param._margin;
        _size = adapter.getSize();
        // Along the scroll axis each element takes _eleRangeY. The cross-axis extent and its
        // alignment padding come from the other dimension.
        if (_horizontal) {
            _eleRangeY = param._ewidth;
            _eleRangeX = param._eheight;
            _padding = (_height - param._eheight) * param._align;
        } else {
            _eleRangeY = param._eheight;
            _eleRangeX = param._ewidth;
            _padding = (_width - param._ewidth) * param._align;
        }

        initContentSize(getContentLength(_size));
        _lastselect = -1;
        _stickelement = true;
        
        // Drawer cells are 2 narrower than the layout width, and the highlighted cell is 10 wider.
        _view = new AvatorDrawer(adapter,param._ewidth - 2,param._ewidth + 10);
        _view.setAlign(0.5f, 0.5f);
    }

    private float getContentLength(int size) {
        return size * (_eleRangeY + _margin) - _margin;
    }

    @Override
    protected void onContentTouch(float localx, float localy, int action) {
        // A touch outside the element band on the cross axis cancels any pending press and is
        // otherwise ignored.
        if (localx < _padding || localx > _padding + _eleRangeX) {
            if (_lastselect != -1) {
                changeSelectElement(localx, localy, _lastselect, ON_UNSELECT);
                _lastselect = -1;
            }
            return;
        }

        // DOWN records the element under the finger and MOVE cancels it as a drag. UP counts as a
        // click only on that same element, which then becomes _selected and takes focus.
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            _selected = -1;
            int current = getSelected(localx, localy);
            if (_lastselect != -1) {
                changeSelectElement(localx, localy, _lastselect, ON_UNSELECT);
                changeSelectElement(localx, localy, current, ON_SELECT);
            } else if (current != -1) {
                changeSelectElement(localx, localy, current, ON_SELECT);
            }

            _lastselect = current;

            break;
        case MotionEvent.ACTION_MOVE:
            if (_lastselect != -1) {
                changeSelectElement(localx, localy, _lastselect, ON_UNSELECT);
                _lastselect = -1;
            }
            break;
        case MotionEvent.ACTION_UP:
            current = getSelected(localx, localy);

            if (_lastselect != -1) {
                if (current == _lastselect) {
                    changeSelectElement(localx, localy, _lastselect, ON_CLICK);
                    _selected = current;
                    changeFocus(_selected);
                }
                
                changeSelectElement(localx, localy, _lastselect, ON_UNSELECT);
            }

            _lastselect = -1;

            break;
        default:
            break;
        }

    }

    // wraps the stop offset back into the middle repeat of the list
    @Override
    protected float onStop(float projection) {
        int repeats = _adapter.getStopRepeats();
        int size = _adapter.getRealSize();
        float w = size * (_eleRangeY + _margin);
        // With 6 avatars and element space 80, w is 480. A projection of -1000 gives -1000 % 480 =
        // -40 (Java keeps the sign), then -40 - 5 * 480 = -2440.
        projection %= w;
        projection -= repeats * w;
        return projection;
    }
    
    public boolean onTouch(float x, float y, MotionEvent event) {
        x = toLocalX(x);
        y = toLocalY(y);
        
        // Moves into the drawer's coordinates, whose origin is the list's centre. Then rescales by
        // list size over drawer size so the scroll logic sees list-sized coordinates.
        x = _view.toLocalX(x - _width/2);
        y = _view.toLocalY(y - _height/2);
        
        return this.onModelTouch( _width * x / _view.getWidth(), _height * y / _view.getHeight(), event);
    }
    
    @Override
    protected float calcStick(float offset) {
        int vs = _selected;
        // With a selection, the stick target puts it in the centre slot: selected 7 with space 80
        // gives -(7 - 2) * 80 = -400. Without one, the offset passes through.
        offset = vs == -1 ? offset : -(vs - CENTER_ELEMENT) * this.getElementSpace();
        return super.calcStick(offset);
    }
    
    public float getListRange(int size){
        return size * (_layoutparam._margin + _eleRangeY) - _layoutparam._margin;
    }

    public float getElementSpace() {
        return _eleRangeY + _margin;

    }

    
    private void changeSelectElement(float localx, float localy, int ele, int id) {
    }

    /**
     * Position 170 with space 80 falls in element 2, 10 into it. That counts only if it is within
     * the element's extent, and a hit in the margin gap returns -1.
     */
    private int getSelected(float localx, float contenty) {
        if (contenty < 0 || contenty > _contentRange) {
            return -1;
        }
        float ehead = contenty / getElementSpace();
        int sidx = (int) FloatMath.floor(ehead);
        float eOffset = contenty - sidx * getElementSpace();
        if (eOffset < _eleRangeY)
            return sidx;
        return -1;
    }

    /**
     * Resizes the content only when the adapter's virtual size changed. It also drops any pending
     * press through onUnSelect.
     */
    public void notifyChange() {
        int size = _adapter.getSize();
        if (size != _size) {
            float content = getContentLength(size);
            changeContent(size,content);
        }
        _size = size;
        
        if (_lastselect != -1) {
            IListElement e = _adapter.getElement(_lastselect);
            if (e != null) {
                e.onUnSelect(0.0f, 0.0f);
            }
            
            _lastselect = -1;
        }
    }

    @Override 
    public void drawing(GL10 gl) {
        if (!_visible) {
            return;
        }
        gl.glPushMatrix();
        gl.glTranslatef(_x, _y, _z);
        
        _view.drawing(gl);

        gl.glPopMatrix();
    }

    @Override
    public void update(float stride) {
        // _rtype is read before updateAnima so the step from running to RUN_NONE, the moment a
        // scroll animation ends, can be detected.
        int r = _rtype;
        updateAnima();
        
        float os = getScroll();
        float erange = getElementSpace();
        
        if(r != RUN_NONE && _rtype == RUN_NONE ){
            // Finds the element whose band holds the leading edge: os -410, extent 70 and space 80
            // give floor((410 + 35) / 80) = 5. Avatar 5 + 2 = 7 is reported.
            int eindex = (int)FloatMath.floor((-os + _eleRangeY * 0.5f)/erange);
            if(!(eindex < 0 || eindex >= _adapter.getSize())){
                _scene.onAvatorSelect(eindex + CENTER_ELEMENT, _adapter.getElement(eindex + CENTER_ELEMENT));
            }
        }

        updateView(os, isScroll() || isTouched());
    }

    private void updateView(final float os,boolean move) {
        final float cstart = os + _begin;
        final float cend = _showRange - cstart;

        if(cend < 0)
            return;
        
        int startE = 0;
        if (cstart < 0) {
            // startE counts whole elements scrolled past: cstart -250, margin 10 and space 80 give
            // floor(260 / 80) = 3.
            float ele = (-cstart + _margin) / getElementSpace();
            startE = (int) FloatMath.floor(ele);
        }
        
        changeFocus(startE % _adapter.getRealSize());
        
        // What remains of the leading element becomes a fraction of a cell: -250 + 3 * 80 = -10,
        // so param is 0.125, and 0 when aligned.
        final float initoffset = cstart + startE * getElementSpace();
        float param = -initoffset / getElementSpace();
        // While scrolling or touched the drawer shows the sliding form; at rest it shows the
        // stopped form with the enlarged centre.
        if(move){
            _view.setStart(startE, param);
        }else{
            _view.setStart(startE);
        }

    }

    public void select(int e) {

        int repeats = _adapter.getStopRepeats();
        int size = _adapter.getRealSize();
        float w = size * (_eleRangeY + _margin);
        
        _selected = e;
        // Scrolls to the middle repeat, -repeats * w, then shifts element e into the centre slot.
        scrollTo(-repeats * w - (e - CENTER_ELEMENT) * getElementSpace());
        
        // The scene gets the wrapped index, so e may lie in any repeat.
        int mode = mode(e);
        _scene.onAvatorSelect(mode, _adapter.getElement(mode));
    }

    public void init(int e) {
        // Seeds focus with the wrapped element that will lead the strip, so the next updateView
        // finds no change and plays no sound.
        _tempselect = mode(e - CENTER_ELEMENT);
        select(e);
    }
    
    /**
     * Non-negative modulo: with 6 avatars, -1 gives 5 and 8 gives 2.
     */
    private int mode(int e) {
        int i = e % _adapter.getRealSize();
        return i < 0 ? i + _adapter.getRealSize() : i;
    }

    /**
     * Repeated calls with the same element stay silent.
     */
    private void changeFocus(int e) {
        if(e != _tempselect){
            _tempselect = e;
            _scene.playAvatorSound();
        }
    }
}
