/*
 * Checks Security.verifyPurchase against a purchase signed with a freshly generated RSA key pair.
 * The matching public key verifies the untouched receipt JSON. It rejects the same JSON once its
 * order id is changed, even though the signature is kept. tearDown resets BillingClient's test
 * state after each test, so purchases added here do not carry over.
 */
package com.fenberen.pay.google.billing.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.fenberen.pay.google.billing.Security;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/** The receipt check that a Google Play order passes before it is stored and sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStoreTest {

    @After
    public void tearDown() {
        BillingClient.resetTestState();
    }

    @Test
    public void receiptMustBeSignedWithTheLicenceKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // The same key pair both signs and verifies, so the key size does not affect the outcome.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // The purchase's JSON and signature come from signing with the private half. "cd-1" ends
        // up in that JSON, which the replace below relies on.
        Purchase purchase = BillingClient.addTestOwnedPurchase("standin_coins_100", "cd-1", keys.getPrivate());
        // verifyPurchase takes the public key as Base64 text of its X.509 encoding. NO_WRAP keeps
        // that text on one line, with no line breaks inside it.
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(Security.verifyPurchase(key, purchase.getOriginalJson(), purchase.getSignature()));
        // Changing one value of the signed JSON while keeping its signature must fail
        // verification.
        assertFalse(Security.verifyPurchase(key, purchase.getOriginalJson().replace("cd-1", "cd-2"), purchase.getSignature()));
        // the app's key is empty until it is configured: nothing verifies
        assertFalse(Security.verifyPurchase("", purchase.getOriginalJson(), purchase.getSignature()));
    }
}
