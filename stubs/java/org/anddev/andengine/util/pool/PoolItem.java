package org.anddev.andengine.util.pool;

/**
 * Stand-in for AndEngine's pool item, the base of objects kept in a pool for reuse; the game pools
 * its items itself, so nothing is needed from the base.
 */
public abstract class PoolItem {
}
