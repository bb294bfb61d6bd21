/*
 * Tests that signing with a keystore key and verifying with a certificate agree, and that setup
 * errors surface as DigitalSignException. Both signer and verifier are static singletons: init
 * configures them and getInstance then returns the configured object, so a later init replaces the
 * earlier setup.
 */
package com.torleren.ds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DigitalSignTest {

	private static final String KEYSTORE = "src/test/resources/test.jks";
	private static final String CERT = "src/test/resources/test.cer";

	@Test
	public void signThenVerifyWithDefaults() {
		DefaultDigitalSigner.init(KEYSTORE, "changeit", "test");
		String sign = DefaultDigitalSigner.getInstance().sign("金额=100");
		// 512 lowercase hex digits encode a 256-byte signature.
		assertTrue(sign.matches("[0-9a-f]{512}"));

		DefaultDigitalSignVerfier.init(CERT);
		assertTrue(DefaultDigitalSignVerfier.getInstance().verify("金额=100", sign));
		assertFalse(DefaultDigitalSignVerfier.getInstance().verify("金额=101", sign));
	}

	@Test
	public void signThenVerifyWithAllArguments() {
		DefaultDigitalSigner.init(KEYSTORE, "changeit", "test", "JKS", "GBK", "SHA256WithRSA");
		String sign = DefaultDigitalSigner.getInstance().sign("金额=100");

		DefaultDigitalSignVerfier.init(CERT, "SHA256WithRSA", "X.509", "GBK");
		assertTrue(DefaultDigitalSignVerfier.getInstance().verify("金额=100", sign));
		// Re-initialising with only the certificate path swaps the singleton's settings, and the
		// signature made with the explicit GBK/SHA256WithRSA arguments no longer verifies.
		DefaultDigitalSignVerfier.init(CERT);
		assertFalse(DefaultDigitalSignVerfier.getInstance().verify("金额=100", sign));
	}

	@Test
	public void errorsAreDigitalSignExceptions() {
		assertFails(new Runnable() {
			public void run() {
				DefaultDigitalSigner.init("src/test/resources/missing.jks", "changeit", "test");
			}
		});
		assertFails(new Runnable() {
			public void run() {
				DefaultDigitalSigner.init(KEYSTORE, "wrong", "test");
			}
		});
		assertFails(new Runnable() {
			public void run() {
				// The bad alias may be rejected by init or only when signing, so both calls sit
				// inside the job.
				DefaultDigitalSigner.init(KEYSTORE, "changeit", "other");
				DefaultDigitalSigner.getInstance().sign("金额=100");
			}
		});
		assertFails(new Runnable() {
			public void run() {
				DefaultDigitalSignVerfier.init("src/test/resources/missing.cer");
			}
		});
	}

	/**
	 * Only DigitalSignException counts as a pass; a job that returns normally hits fail.
	 */
	private static void assertFails(Runnable job) {
		try {
			job.run();
			fail("expected DigitalSignException");
		} catch (DigitalSignException e) {
			// 期望的异常
		}
	}

}
