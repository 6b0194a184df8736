// Stand-in for org.jivesoftware.smackx.receipts.DeliveryReceiptRequest of Smack 3.3+ (the served
// smackx is 3.2.1): the XEP-0184 <request xmlns="urn:xmpp:receipts"/> message extension.
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;

public class DeliveryReceiptRequest implements PacketExtension {
    public static final String ELEMENT = "request";
    public static final String NAMESPACE = "urn:xmpp:receipts";

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public String toXML() {
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\"/>";
    }
}
