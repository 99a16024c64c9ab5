/*
 * Builds player visuals from GameContext textures: a circular picture whose centre depends on the
 * id, and frame sequences cut from consecutive texture ids.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.FrameSequence;
import com.melverio.game.drawable.shapes.CircleFan;
import com.melverio.game.model.GameContext;
import com.melverio.game.textures.Texture;

public class NinjarTextureUtil {

	public static CircleFan createPic(int id, GameContext context){
		
		float offx = 0;
		float offy = 0;
		switch(id){
		case 8:
			offx = 50;
			offy = 57;
			break;
		case 9:
			offx = 50;
			offy = 59;
			break;
		case 10:
			offx = 48;
			offy = 59;
			break;
		case 11:
			offx = 49;
			offy = 59;
			break;
		case 12:
			offx = 48;
			offy = 59;
			break;
		case 13:
			offx = 49;
			offy = 58;
			break;
		}
		
		// Ids 8 to 13 carry their own offsets and other ids use 0; the fan centre is the offset
		// plus the radius 53, so id 8 gives (103, 110).
		float radius = 53;
		Texture t = context.getTexture(id << 16);
		CircleFan cf = new CircleFan(t, offx + radius, offy + radius, radius, 50);
		cf.alignCenter();
		return cf;
	}
	
	
	public static FrameSequence createSequence(GameContext context, int start, int length, float scale, float time){
		
		return createSequence(context, start, length, scale, time, 0);
	}
	
	public static FrameSequence createSequence(GameContext context, int start, int length, float scale, float time, float widthgap){
		
		Texture[] ts = context.getTextures(start, length);
		Frame[] frames = new Frame[length];
		// Every frame uses the first texture's width, and length must be at least 1. A gap shrinks
		// the box by twice its value: width 100 with gap 10 gives offset -50, x 40, y offset -10
		// and width 80.
		float offsetx = -ts[0]._width / 2f;
		float posx = ts[0]._width / 2f - widthgap;
		for(int i = 0 ; i < length; i++){
			frames[i] = new Frame(ts[i]);
			frames[i].setOffset(offsetx, -widthgap);
			frames[i].setPosition(posx, 0);
		};
		
		FrameSequence fs = new FrameSequence(frames, time);
		fs.setScale(scale);
		fs.setSize(ts[0]._width - widthgap * 2, ts[0]._height - widthgap * 2, 0, 0);
		fs.setAlign(0.5f, 0.02f);
		return fs;
	}
	
	public static FrameSequence createDownSequence(GameContext context, int start, int length, float scale, float time, float widthgap){
		Texture[] ts = context.getTextures(start, length);
		Frame[] frames = new Frame[length];
		float offsetx = -ts[0]._width / 2f;
		float posx = ts[0]._width / 2f - widthgap;
		for(int i = 0 ; i < length; i++){
			frames[i] = new Frame(ts[i]);
			// Differs from createSequence only in the 10-degree frame rotation and the 0.6
			// horizontal align.
			frames[i]._degree = 10;
			frames[i].setOffset(offsetx, -widthgap);
			frames[i].setPosition(posx, 0);
		};
		FrameSequence fs = new FrameSequence(frames, time);
		fs.setScale(scale);
		fs.setSize(ts[0]._width - widthgap * 2, ts[0]._height - widthgap * 2, 0, 0);
		fs.setAlign(0.6f, 0.02f);
		return fs;
	}
}
