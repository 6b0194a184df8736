/*
 * Orders chat messages by ascending server message id, for sorting lists of ChatMessageInfo.
 */
package com.velbenor.sports.model;

import com.velbenor.sports.model.bean.ChatMessageInfo;

import java.util.Comparator;

class ChatMessageIdComparator implements Comparator {
    final ChatManager owner;

    ChatMessageIdComparator(ChatManager owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator, so both arguments are cast; anything that is not a ChatMessageInfo
        // throws ClassCastException.
        return compareByMessageId((ChatMessageInfo) lhs, (ChatMessageInfo) rhs);
    }
    /**
     * Maps the sign of the id difference to 1, -1 or 0; for ids 7 and 5 the result is 1.
     */
    public int compareByMessageId(ChatMessageInfo a, ChatMessageInfo b) {
        return (a.getMessageId() - b.getMessageId() > 0) ? 1 :
                (a.getMessageId() - b.getMessageId() < 0) ? -1 : 0;
    }
}
