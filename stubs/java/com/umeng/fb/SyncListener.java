// Stand-in for com.umeng.fb.SyncListener of the Umeng feedback SDK (no Maven package): what a
// conversation sync reports.
package com.umeng.fb;

import com.umeng.fb.d.Reply;

import java.util.List;

public interface SyncListener {
    /** the developer's replies received by this sync */
    void onReceiveDevReply(List<Reply> replies);

    /** the user's replies sent by this sync */
    void onSendUserReply(List<Reply> replies);
}
