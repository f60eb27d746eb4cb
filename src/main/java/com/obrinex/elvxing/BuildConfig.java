package com.obrinex.elvxing;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
