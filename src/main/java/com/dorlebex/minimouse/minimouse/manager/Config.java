package com.dorlebex.minimouse.minimouse.manager;

public class Config {
}
