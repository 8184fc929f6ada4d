/*
 * Creates a hash of the database password through HashServiceFactory and checks its printable form
 * and its verification.
 */
package sk.telnonix.fog.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database password hash, stored as text in the hsl_hash setting.
 */
@RunWith(RobolectricTestRunner.class)
public class HashServiceTest {

    @Test
    public void hashIsPrintableAndChecksThePassword() {
        IHashService hashService = HashServiceFactory.create(RuntimeEnvironment.getApplication());
        String hash = hashService.createHash("databázové heslo");
        // The bcrypt string shape: the 2y prefix, a two-digit cost and 53 characters of bcrypt's
        // base-64 alphabet.
        assertTrue(hash, hash.matches("\\$2y\\$\\d\\d\\$[./A-Za-z0-9]{53}"));
        assertTrue(hashService.isHashValid(hash, "databázové heslo"));
        // The same word without diacritics must fail, and a malformed hash must give false rather
        // than throw.
        assertFalse(hashService.isHashValid(hash, "databazove heslo"));
        assertFalse(hashService.isHashValid("not a hash", "databázové heslo"));
    }
}
