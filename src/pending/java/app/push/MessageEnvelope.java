/*
 * Holds one MessagePayload in a final field; the constructor is package-private, so outside code
 * creates instances through builder() and serializes them with toBytes.
 */
package app.push;

import com.google.firebase.messaging.g0_2;

public final class MessageEnvelope {
    /**
     * Built with no payload set, so getPayload on it returns null.
     */
    private static final MessageEnvelope EMPTY = new MessageEnvelopeBuilder().build();
    private final MessagePayload payload;

    MessageEnvelope(MessagePayload payload) {
        this.payload = payload;
    }

    public static MessageEnvelopeBuilder builder() {
        return new MessageEnvelopeBuilder();
    }

    public MessagePayload getPayload() {
        return payload;
    }

    // Serializes this envelope.
    public byte[] toBytes() {
        return g0_2.a(this);
    }

    public static final class MessageEnvelopeBuilder {
        /**
         * Stays null unless setPayload is called; build does not check it.
         */
        private MessagePayload payload = null;

        MessageEnvelopeBuilder() {
        }

        public MessageEnvelope build() {
            return new MessageEnvelope(payload);
        }

        public MessageEnvelopeBuilder setPayload(MessagePayload payload) {
            this.payload = payload;
            return this;
        }
    }
}
