/*
 * Returns no-op listeners. Each call builds a new instance of the matching package-private empty
 * class, which code outside this package cannot construct directly.
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class ListenerFactory {
  public static SocializeListeners.SnsPostListener createSnsPostListener() {
    return new EmptySnsPostListener();
  }
  public static SocializeListeners.UMAuthListener createUMAuthListener(){
    return new EmptyUMAuthListener();
  }
  public static SocializeListeners.UMDataListener createUMDataListener(){
    return new EmptyUMDataListener();
  }
}
