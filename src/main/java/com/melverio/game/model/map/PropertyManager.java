/*
 * Keeps the map's properties in one array in load order and, each frame, updates them, finds the
 * contiguous slice that overlaps the screen for drawing, and tests them against the ninjar's
 * latest movement. load fills the array from a main byte buffer and from a second buffer whose x
 * values are shifted by slopestart. update then fixes the draw range that drawComponent uses, and
 * actProperties triggers touched properties, spawns coin effects and packs out inactive ones.
 * Ornaments, down effects and coin effects live in their own containers and are updated and drawn
 * alongside the properties.
 */
package com.melverio.game.model.map;

import com.melverio.game.model.GameContext;
import com.melverio.game.model.GroundParam;
import com.melverio.game.model.Island;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarTrace;
import com.melverio.game.theme.Rnament;
import com.melverio.game.view.ScreenCombineObject;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class PropertyManager extends ScreenCombineObject{

	
	public static final float PROPER_OFFSET_Y = 30;
	
	private int _propcount;
	
	private Property[] _propertys;
	
	private PropertyFactory _fac;
	
	
	private CoinEffects _coineffs;
	
	private float[] _temp;
	private int _drawstart;
	private int _drawend;
	
	private GroundParam _param;
	
	
	private RnamentContainer _rnaments;
	private EffectContainer _downeffect;
	

	
	public PropertyManager(GameContext context) {
		// Fixed capacity of 256; load throws ArrayIndexOutOfBoundsException if the buffers yield
		// more records than that.
		_propertys = new Property[256];
		_fac = new PropertyFactory(context);
		_temp = new float[4];
		
		_param = new GroundParam();
		_rnaments = new RnamentContainer();
		
		_downeffect = new EffectContainer();
		_coineffs = new CoinEffects(context.getTexture(65541), 128);
	}

	
	public void update(float stride, float screenleft, float screenright) {
		
		_drawstart = 0;
		_drawend = _propcount;

		
		// The draw range is [pstart, pend), from the first property overlapping the screen (0) to
		// the first one after it that reports 1. For example, overlaps -1,-1,0,0,1 give a range of
		// 2..4, so indices 2 and 3 are drawn. findstart steps 0 to 1 to 2 so each bound is set
		// once, and a -1 after the start does not end the range.
		int pstart = -1;
		int pend = _propcount;
		
		int findstart = 0;
		
		for (int pindex = 0; pindex < _propcount; pindex++) {

			Property p = _propertys[pindex];
			p.update(stride);

			int overlap = p.getOverlapX(screenleft, screenright);
			
			
			if(findstart == 0){
				if(overlap == 0){
					//first to screen
					pstart = pindex;
					findstart = 1;
				}
			} else if(findstart == 1){
				if(overlap == 1){
					//first out screen after start
					pend = pindex;
					findstart = 2;
				}
			}		
			
			if(overlap == 0){
				p.setInScreen(true);
			}else{
				p.setInScreen(false);
			}
		}
		
		
		// No property overlaps the screen, so the range is empty and nothing is drawn.
		if(pstart == -1){
			_drawend = 0;
			_drawstart = 0;
		}else{
			_drawstart = pstart;
			_drawend = pend;
		}
		
		_rnaments.update(stride, screenleft, screenright);
		_downeffect.update(stride);
		_coineffs.update(stride);
		
	}
	
	/**
	 * Walks the properties in order and keeps survivors packed at index pindex - removed.
	 * Properties that are not compliant with the ninjar skip the hit test and go straight to the
	 * active check.
	 */
	public void actProperties(Ninjar ninjar) {
		
		NinjarTrace nt =  ninjar.getTrack();
		float[] trace = nt.getPoints();
		
		nt.testPrint();
		
		int removed = 0;
		int pindex = 0;

        for (; pindex < _propcount; pindex++) {

            Property p = _propertys[pindex];
            if (p.compliant(ninjar)) {

                int overlap = p.getOverlapX(nt.getLastX(), nt.getCurrentX());

                if (overlap == 1) {

                    // A property beyond the ninjar's x span ends the scan, which relies on the
                    // array being ordered by x. It and the unscanned rest are shifted down after
                    // the loop.
                    _propertys[pindex - removed] = p;
                    break;

                } else if (overlap == -1 || nt.getPositionY(p.getTop()) == -1) {

                    // A property left of the span, or one whose top gives -1 from the trace, is
                    // kept without a touch test or an active check.
                    _propertys[pindex - removed] = p;
                    continue;

                } else if (p.detectTouch(ninjar, _temp, trace)) {

                	// A property that was touched and whose onAct returns true adds a coin burst
                	// at the property's position.
                	if(p.onAct(ninjar)){
                    	_coineffs.addCoinSeq(p._x, p._y);
                	}
                }
            }

            if (p.isActive()) {
                _propertys[pindex - removed] = p;
            } else {
                p.recycle();
                removed++;
            }
        }
        
        // After an early break, the tail from pindex (the breaking property included) moves down
        // by removed. After a full pass, pindex equals _propcount, so only the count shrinks.
        if (removed > 0) {
            if(_propcount - pindex > 0){
                System.arraycopy(_propertys, pindex, _propertys, pindex - removed, _propcount - pindex);
            }
            _propcount = _propcount - removed;
        }
	}
	
	@Override
	protected void drawComponent(GL10 gl) {
		
		// Draw order: ornaments, then the visible property slice, then down effects, and coins
		// last.
		_rnaments.drawing(gl);

		for(int i = _drawstart; i< _drawend; i++){
			_propertys[i].drawing(gl);
		}
		_downeffect.drawing(gl);
		_coineffs.drawing(gl);
	}	

	
	public void reset(float startx) {
		// Only the counts are zeroed here; properties still held in the array are not recycled.
		_startx = startx;
		_drawstart = _drawend = _propcount = 0;
	}
	
	public void releaseAddOns(){
		_rnaments.release();
		_downeffect.release();
		_coineffs.clear();
	}

	public void load(ByteBuffer mainbytes, float slopestart, ByteBuffer beforebytes, Island island) {
		int count = 0;
        // Each buffer is read until exhausted, with each createProperty call consuming one record.
        // Properties from the before buffer get slopestart added to x before rebind.
        while (mainbytes.hasRemaining()) {
        	Property prop = _fac.createProperty(mainbytes);
        	prop.rebind(island, _param);
            _propertys[count++] = prop;

        }
        
		while (beforebytes.hasRemaining()) {
			Property prop = _fac.createProperty(beforebytes);
			prop._x += slopestart;
			prop.rebind(island, _param);
			_propertys[count++] = prop;
		}
        
        
        _propcount = count;
	}
	

	public void addDownEffect(FramesEffect eff) {
		_downeffect.add(eff);
	}

	public void addRnament(Rnament element) {
		_rnaments.add(element);
	}
	
}
