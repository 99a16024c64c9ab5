/*
 * Joins ISprite and IDrawAble into one type, adding no members of its own.
 */
package com.melverio.game.model;

import com.melverio.game.drawable.IDrawAble;

public interface DrawableSprite extends ISprite, IDrawAble {
}
