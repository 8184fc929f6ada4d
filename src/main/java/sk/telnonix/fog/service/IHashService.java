package sk.telnonix.fog.service;

/**
 * Hashes the database password and checks a password against a stored hash.
 */
public interface IHashService {

    /**
     * @return printable, self-describing hash of the password (with its salt and cost)
     */
    String createHash(String plainPassword);

    /**
     * @return true when the password matches the stored hash
     */
    boolean isHashValid(String storedHash, String plainPassword);
}
