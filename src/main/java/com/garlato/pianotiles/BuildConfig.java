package com.garlato.pianotiles;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
