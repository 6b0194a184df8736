// Stand-in for com.umeng.update.UmengUpdateListener of the Umeng update SDK (no Maven package),
// under the obfuscated name the project writes.
package com.umeng.update;

public interface k {
    /** onUpdateReturned: status 0 = a new version (response), 1 = none, 2 = not on Wi-Fi */
    void a(int status, UpdateResponse response);
}
