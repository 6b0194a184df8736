// Stand-in for com.umeng.fb.FeedbackAgent of the Umeng feedback SDK (no Maven package). There is no
// feedback server: the conversation is kept in memory for the life of the app.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    private static final com.umeng.fb.d.a DEFAULT_CONVERSATION = new com.umeng.fb.d.a();

    public FeedbackAgent(Context context) {
    }

    public com.umeng.fb.d.a getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }
}
