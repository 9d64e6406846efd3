/*
 * Receives the parsed server reply when an HttpManager request succeeds.
 */
package com.dorlebex.minimouse.minimouse.callBack;

import com.dorlebex.minimouse.minimouse.model.entry.ResultEntry;

public interface IHttpRequestCallback {
  public void onResult(ResultEntry result);
}
