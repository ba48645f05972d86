package com.ellerix.membership;

public final class BuildConfig {

  public static final Boolean debug = Boolean.FALSE;

  public BuildConfig() { }
}
