/*
 * A Frame subtype that adds no members and behaves as Frame.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.frame.Frame;

public class BonusTip extends Frame {
}
