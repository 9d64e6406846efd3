package com.dorlebex.minimouse.minimouse;

public final class BuildConfig {
}
