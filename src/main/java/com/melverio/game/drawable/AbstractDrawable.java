package com.melverio.game.drawable;

/**
 * A view that can lay itself out and draw itself.
 */
public abstract class AbstractDrawable extends LayoutSupport implements IDrawAble {
}
