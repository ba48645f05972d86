package com.ellerix.product;

public final class BuildConfig {
}
