/*
 * Adapter handed to PrimitiveRegistry that turns a group of StreamingCipher primitives into one
 * StreamingCipher. A single shared instance is registered through registerStreamingWrapper, and
 * wrap builds a StreamingPrimitiveWrapper, passing on its GeneralSecurityException when the group
 * has no primary.
 */
package app.crypto;

import app.cryptocore.PrimitiveAdapter;
import app.cryptocore.PrimitiveGroup;
import app.cryptocore.PrimitiveRegistry;
import app.cryptocore.StreamingCipher;

import java.security.GeneralSecurityException;

public class StreamingWrapperRegistration implements PrimitiveAdapter {
    private static final StreamingWrapperRegistration INSTANCE = new StreamingWrapperRegistration();

    StreamingWrapperRegistration() {
    }

    public static void registerStreamingWrapper() throws GeneralSecurityException {
        PrimitiveRegistry.registerWrapper(INSTANCE);
    }

    @Override
    public Class getWrappedClass() {
        return StreamingCipher.class;
    }

    @Override
    public Class getInputClass() {
        return StreamingCipher.class;
    }

    @Override
    public StreamingCipher wrap(PrimitiveGroup streamingPrimitives) throws GeneralSecurityException {
        return new StreamingPrimitiveWrapper(streamingPrimitives);
    }
}
