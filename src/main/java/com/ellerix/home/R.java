package com.ellerix.home;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int ic_back_top = 0x7f08012e;

    private drawable() {
    }
  }
}
