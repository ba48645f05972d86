package com.ellerix.data;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  private BuildConfig() {}

  public static final Boolean debug = Boolean.parseBoolean("false");
}
