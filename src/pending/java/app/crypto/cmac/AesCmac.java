/*
 * Stores CMAC parameters for an AES-CMAC Mac; the constructor refuses to run while Tink is limited
 * to FIPS-approved algorithms.
 */
package app.crypto.cmac;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import app.crypto.CmacParameters;
import app.crypto.Mac;

/** AES-CMAC {@link Mac}; cannot be created in FIPS mode. */
public final class AesCmac implements Mac {

  private static final TinkFipsUtil.AlgorithmFipsCompatibility fipsStatus = TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;

  private final CmacParameters params;

  public AesCmac(CmacParameters params) throws GeneralSecurityException {
    // ALGORITHM_NOT_FIPS is compatible only while FIPS-only mode is off, so this check fails in
    // exactly that mode.
    if (!fipsStatus.isCompatible()) {
      throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }
    this.params = params;

  }
}
