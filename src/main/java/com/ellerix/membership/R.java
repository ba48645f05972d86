package com.ellerix.membership;

public final class R {
  private R() {
  }
}
