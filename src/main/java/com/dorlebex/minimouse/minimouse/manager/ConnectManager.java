/*
 * Manager subclass with no members of its own beyond BaseManager.
 */
package com.dorlebex.minimouse.minimouse.manager;

public class ConnectManager extends BaseManager {
}
