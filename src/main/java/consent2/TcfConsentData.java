/*
 * Read view of decoded consent that exposes vendor consents and purpose consents, each as an
 * IdSet.
 */
package consent2;

import tcfdecoder.IdSet;

public interface TcfConsentData {

    IdSet getVendorConsent();

    IdSet getPurposesConsent();
}
