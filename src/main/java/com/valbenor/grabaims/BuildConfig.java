package com.valbenor.grabaims;

public final class BuildConfig {

  public static final boolean DEBUG = false;
}
