package com.melverio.game.speedhiker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
