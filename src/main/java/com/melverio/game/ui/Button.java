/*
 * Builds clickable images from up to three drawables: one shown normally, one while pressed, one
 * when disabled. The constructors store these and take the button's size from the normal drawable,
 * and the static createButton factories wrap textures in Frame objects first. AbstractButton
 * supplies the button state and calls the three draw hooks at the end of the class, each of which
 * draws one stored drawable.
 */
package com.melverio.game.ui;

import com.melverio.game.drawable.AbstractDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

public class Button extends AbstractButton {

	protected AbstractDrawable _normalt;

	protected AbstractDrawable _disablet;

	protected AbstractDrawable _clickt;

	/**
	 * With no disabled drawable given, the normal one is reused for the disabled state.
	 */
	public Button(AbstractDrawable normal, AbstractDrawable click, int id) {
		// The size passed to super is set again on the next lines from the same drawable, so both
		// always match the normal image.
		super(normal.getWidth(), normal.getHeight());
		_normalt = normal;
		_disablet = normal;
		_clickt = click;
		_visible = true;

		_width = _normalt.getWidth();
		_height = _normalt.getHeight();

		_buttonId = id;
	}

	public Button(AbstractDrawable normal, AbstractDrawable click,
			AbstractDrawable disable, int id) {
		super(normal.getWidth(), normal.getHeight());
		_normalt = normal;
		_clickt = click;
		_disablet = disable;
		_visible = true;

		_width = _normalt.getWidth();
		_height = _normalt.getHeight();

		_buttonId = id;
	}

	/**
	 * Leaves _buttonId at whatever value AbstractButton gives it.
	 */
	public Button(AbstractDrawable normal, AbstractDrawable click) {
		super(normal.getWidth(), normal.getHeight());
		_normalt = normal;
		_disablet = normal;
		_clickt = click;
		_visible = true;

		_width = _normalt.getWidth();
		_height = _normalt.getHeight();
	}

	/**
	 * The normal drawable serves for all three states, so pressing causes no visible change.
	 */
	public Button(AbstractDrawable normal, int id) {
		this(normal, normal, id);
	}

	public static Button createButton(Texture normal, int id) {
		return createButton(normal, normal, id);
	}

	public static Button createButton(Texture normal, Texture click, int id) {
		Frame normalf = new Frame(normal);
		Frame clickf = new Frame(click);
		return new Button(normalf, clickf, id);
	}
	
	/**
	 * size counts consecutive texture ids starting at picid. For example, size 2 gives normal =
	 * picid and click = picid + 1, and the disabled state reuses the normal frame. Size 3 adds
	 * picid + 2 as the disabled image, and size 1 uses picid for all three.
	 */
	public static Button createButton(GameContext context, int picid, int size, int id){
		Frame normalf = new Frame(context.getTexture(picid));
		Frame clickf = normalf;
		Frame disable = normalf;
		
		if(size > 1){
			clickf = new Frame(context.getTexture(picid + 1));
		}
		if(size > 2){
			disable = new Frame(context.getTexture(picid + 2));
		}
		
		return new Button(normalf, clickf, disable, id);
	}

	public static Button createButton(Texture normal, Texture click,
			Texture disable, int id) {
		Frame normalf = new Frame(normal);
		Frame clickf = new Frame(click);
		// The three-argument constructor first sets the disabled drawable to the normal frame, and
		// the next line replaces it.
		Button bt = new Button(normalf, clickf, id);
		bt._disablet = new Frame(disable);
		return bt;
	}

	public static Button createButton(Texture normal, Texture click) {
		// -1 is passed as the id when the caller gives none.
		return createButton(normal, click, -1);
	}

	public static Button createButton(Texture normal, Texture click,
			Texture disable) {
		return createButton(normal, click, disable, -1);
	}

	@Override
	protected void drawOutArea(GL10 gl) {
		_normalt.drawing(gl);
	}

	@Override
	protected void drawInArea(GL10 gl) {
		_clickt.drawing(gl);
	}

	@Override
	protected void drawDisable(GL10 gl) {
		_disablet.drawing(gl);
	}

}
