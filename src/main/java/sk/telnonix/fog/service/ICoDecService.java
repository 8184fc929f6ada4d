package sk.telnonix.fog.service;

import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.model.CoDecServiceModel;

/**
 * Encodes and decodes texts with a contact's cipher queue, and with a given codec for the
 * database's own field encryption.
 */
public interface ICoDecService {

    /**
     * Encrypts the text with the contact's queue cipher and password, then visualises it.
     */
    CoDecServiceModel encode(long userId, byte[] data, String charsetName) throws Exception;

    /**
     * Devisualises the text, then decrypts it with the contact's queue cipher and password.
     */
    CoDecServiceModel decode(long userId, byte[] data, String charsetName) throws Exception;

    /**
     * @return the queue's cipher; each encrypt/decrypt runs on a fresh, freshly configured codec
     */
    ICodec getInitializedCodec(FogQueuePersistenceModel queue) throws Exception;

    /**
     * @return the encrypted value as UTF-8 bytes (no visualiser)
     */
    byte[] encodeByCodec(ICodec codec, String value, char[] psw);

    /**
     * @return the decrypted value as UTF-8 bytes
     */
    byte[] decodeByCodec(ICodec codec, String value, char[] psw);
}
