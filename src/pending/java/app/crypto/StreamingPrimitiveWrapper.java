/*
 * Presents a group of streaming primitives as one StreamingCipher, rejecting a group without a
 * primary at construction. Encryption always uses the primary's primitive, cast to
 * StreamingCipher, while decryption hands the whole group, the source stream and the associated
 * data to a DecryptingInputStream.
 */
package app.crypto;

import app.cryptocore.PrimitiveGroup;
import app.cryptocore.StreamingCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

final class StreamingPrimitiveWrapper implements StreamingCipher {
    public StreamingPrimitiveWrapper(PrimitiveGroup streamingPrimitives) throws GeneralSecurityException {
        if (streamingPrimitives.getPrimary() == null) {
            throw new GeneralSecurityException("Missing primary primitive.");
        }
        this.keysetHandle = streamingPrimitives;
    }

    /**
     * Set once by the constructor, after the primary has been checked as non-null.
     */
    PrimitiveGroup keysetHandle;

    @Override
    public OutputStream encryptStream(
            OutputStream ciphertextDestination, byte[] associatedData)
            throws IOException, GeneralSecurityException {
        return ((StreamingCipher) keysetHandle.getPrimary().getPrimitive())
                .encryptStream(ciphertextDestination, associatedData);
    }

    @Override
    public InputStream decryptStream(InputStream ciphertextSource, byte[] associatedData) {
        return new DecryptingInputStream(keysetHandle, ciphertextSource, associatedData);
    }
}
