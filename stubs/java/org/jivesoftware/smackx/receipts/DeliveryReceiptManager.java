// Stand-in for org.jivesoftware.smackx.receipts.DeliveryReceiptManager of Smack 3.3+ (the served
// smackx is 3.2.1): only the static request helper the app calls.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.Message;

public class DeliveryReceiptManager {
    /** Asks the receiver of the message for a delivery receipt (XEP-0184). */
    public static void addDeliveryReceiptRequest(Message message) {
        message.addExtension(new DeliveryReceiptRequest());
    }
}
