package com.ellerix.ui;

public final class BuildConfig {
}
