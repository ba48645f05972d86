package com.ellerix.home;

public final class BuildConfig {
  public BuildConfig() { }
}
