package com.ellerix.mine;

public final class BuildConfig {
  public BuildConfig() { }
}
