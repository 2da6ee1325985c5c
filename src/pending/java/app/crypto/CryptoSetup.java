/*
 * Registers the streaming wrapper and the two key managers as soon as the class loads, and exposes
 * their key type strings and two configuration templates. The static fields are set in textual
 * order before the static block runs registration; a GeneralSecurityException there becomes an
 * ExceptionInInitializerError, so the class fails to load.
 */
package app.crypto;

import app.cryptoconfig.ConfigTemplate;
import app.cryptostate.RegistryState;

import java.security.GeneralSecurityException;

public abstract class CryptoSetup {

    public static final String primaryKeyTypeUrl = new PrimaryKeyManager().getKeyType();
    public static final String secondaryKeyTypeUrl = new SecondaryKeyManager().getKeyType();

    public static final ConfigTemplate templateOne = ConfigTemplate.defaultTemplate();
    public static final ConfigTemplate templateTwo = ConfigTemplate.defaultTemplate();


    static {
        try {
            CryptoSetup.initialize();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }


    public static void initialize() throws GeneralSecurityException {
        registerPrimitives();
    }

    public static void registerPrimitives() throws GeneralSecurityException {
        StreamingWrapperRegistration.registerStreamingWrapper();
        // The wrapper is registered on every call; the key managers only while RegistryState
        // reports no registration yet.
        if (RegistryState.isRegistered()) return;

        PrimaryKeyManager.register(true);
        SecondaryKeyManager.register(true);
    }
}
