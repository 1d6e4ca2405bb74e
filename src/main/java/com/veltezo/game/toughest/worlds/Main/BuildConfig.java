package com.veltezo.game.toughest.worlds.Main;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
