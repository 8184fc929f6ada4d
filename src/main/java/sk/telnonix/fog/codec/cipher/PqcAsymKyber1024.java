package sk.telnonix.fog.codec.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jcajce.SecretKeyWithEncapsulation;
import org.bouncycastle.jcajce.spec.KEMExtractSpec;
import org.bouncycastle.jcajce.spec.KEMGenerateSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.jcajce.provider.BouncyCastlePQCProvider;
import org.bouncycastle.pqc.jcajce.spec.KyberParameterSpec;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Hex;

/**
 * Kyber1024 key encapsulation (KEM) establishing a shared secret between two parties.
 * Kyber does not encrypt data directly; the shared secret is then used as a symmetric AES key.
 */
public final class PqcAsymKyber1024 {

    private static final String TAG = "PqcAsymKyber1024";

    /**
     * Kyber is looked up under BCPQC by name. The AES lookups name no provider and take the first
     * registered one that offers AES/GCM.
     */
    private static final String PROVIDER = "BCPQC",

            KEM_ALGORITHM = "Kyber",

    ENCRYPTION_ALGORITHM = "AES",
            MODE_PADDING = "AES/GCM/NoPadding";

    /**
     * IV_SIZE is in bytes. TAG_LENGTH is in bits, which is 16 bytes.
     */
    private static final int IV_SIZE = 12, TAG_LENGTH = 128;

    ///////////////////////////////// AES encrypting/decrypting routines

    public static String encrypt(String plainText, byte[] key) throws Exception {

        // The output is Base64 of the IV, then the ciphertext, then the tag. A 25-byte plaintext
        // gives 12 + 25 + 16 = 53 bytes, which is 72 Base64 characters.
        SecretKeySpec secretKey = new SecretKeySpec(key, ENCRYPTION_ALGORITHM);
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(MODE_PADDING);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH, iv));
        // This encoding and the decoding in decrypt both use the platform default charset, so the
        // two ends must share it.
        byte[] output = cipher.doFinal(plainText.getBytes());
        // the random IV travels in front of the ciphertext
        return Base64.getEncoder().encodeToString(Arrays.concatenate(iv, output));
    }

    /**
     * Expects exactly the layout produced by encrypt, with the same key. Input shorter than 12
     * bytes fails while the GCM parameters are built.
     */
    public static String decrypt(String encryptedText, byte[] key) throws Exception {

        SecretKeySpec secretKey = new SecretKeySpec(key, ENCRYPTION_ALGORITHM);
        byte[] input = Base64.getDecoder().decode(encryptedText);
        Cipher cipher = Cipher.getInstance(MODE_PADDING);
        // The IV is read from bytes 0 to 11 of the decoded input.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH, input, 0, IV_SIZE));
        // Ciphertext and tag start at offset 12 and run to the end, so their length is the total
        // minus 12.
        byte[] plainText = cipher.doFinal(input, IV_SIZE, input.length - IV_SIZE);
        return new String(plainText);
    }


    ///////////////////////////////// Kyber KEM / KeyPair routines

    private static final AlgorithmParameterSpec KEM_PARAMETER_SPEC = KyberParameterSpec.kyber1024;

    //Since generation of the key pair for Kyber is the same, it is not divided into user and receiver steps.
    private static KeyPair generateKeyPair() throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // BCPQC must already be registered, or getInstance throws NoSuchProviderException. main
        // registers it first.
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEM_ALGORITHM, PROVIDER);
        keyPairGen.initialize(KEM_PARAMETER_SPEC, new SecureRandom());

        return keyPairGen.generateKeyPair();
    }

    //sender - generates the shared secret and its encapsulation from the receiver's public key
    private static SecretKeyWithEncapsulation generateSecretKeySender(PublicKey publicKey) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        // "Secret" is the algorithm name given to the resulting key, and the receiver must pass
        // the same name. The encapsulation from this key is what goes to the receiver.
        KeyGenerator keyAgreement = KeyGenerator.getInstance(KEM_ALGORITHM, PROVIDER);
        keyAgreement.init(new KEMGenerateSpec(publicKey, "Secret"));
        return (SecretKeyWithEncapsulation) keyAgreement.generateKey();
    }

    //reciever
    private static SecretKeyWithEncapsulation generateSecretKeyReciever(PrivateKey privateKey, byte[] encapsulation) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // Decapsulating with the private key matching the sender's public key yields the same
        // secret bytes the sender obtained.
        KEMExtractSpec extSpec = new KEMExtractSpec(privateKey, encapsulation, "Secret");
        KeyGenerator keyAgreement = KeyGenerator.getInstance(KEM_ALGORITHM, PROVIDER);
        keyAgreement.init(extSpec);

        return (SecretKeyWithEncapsulation) keyAgreement.generateKey();
    }

    //////////////////////////////////// testing
    public static void main(String[] args) throws Exception {

        //Add the BouncyCastle Quantum-resistant CryptoProvider.
        Security.addProvider(new BouncyCastleProvider());
        // This registration must come before generateKeyPair and the KEM calls, which name BCPQC
        // explicitly.
        Security.addProvider(new BouncyCastlePQCProvider());

        // **************** ----------------- KEY PAIR ! as asym subset before core algorithm work  -----------------***************
        KeyPair keyPair = generateKeyPair();
        System.out.println("KEM Algorithm: " + keyPair.getPublic().getAlgorithm());
        System.out.println("Public Key length: " + keyPair.getPublic().getEncoded().length);
        System.out.println("Private Key length: " + keyPair.getPrivate().getEncoded().length);

        // **************** ----------------- SENDER ! session key creation/capsulation -----------------***************
        //Step 1/2
        /*
        The sender needs the public key of the receiver to generate a encapsulated session key -
        which is then sent to the receiver over the insecure channel.
        */
        SecretKeyWithEncapsulation generatedSecretKey = generateSecretKeySender(keyPair.getPublic());

        //Step 2/2
        /*
        The sender generates a new session key using the recipient public key (KEM Generate),
        resulting in the encapsulated session key that is sent to the recipient.
        */
        byte[] encapsulatedKey = generatedSecretKey.getEncapsulation();

        System.out.println("Shared Secret created by Sender: " + Hex.toHexString(generatedSecretKey.getEncoded()));
        System.out.println("Length of encapsulated shared secret: " + encapsulatedKey.length);


        // **************** ----------------- ENCRYPT MESSAGE BY SENDER-----------------***************
        //Step 1/1
        //Encrypt text by shared secret key sender's side generated.
        String originalText = "This is a secret message.";
        System.out.println("Original Text: " + originalText);

        // The shared secret's encoded bytes serve directly as the AES key, so their length sets
        // the AES key size.
        String encryptedText = encrypt(originalText, generatedSecretKey.getEncoded());
        System.out.println("Encrypted Text: " + encryptedText);

        // **************** ----------------- RECEIVER ----------------- ***************
        //Step 1/2
        /*
        The receiver receives the encapsulated session key from the sender and generates
        the shared secret (session key) to decrypt content sent by the sender.
        */
        SecretKeyWithEncapsulation extractedSecretKey = generateSecretKeyReciever(keyPair.getPrivate(), encapsulatedKey);

        //Step 2/2
        System.out.println("Shared Secret decapsulated by Receiver: " + Hex.toHexString(extractedSecretKey.getEncoded()));

        //Decrypt received text by shared secret key receiver's side generated.
        String decryptedText = decrypt(encryptedText, extractedSecretKey.getEncoded());
        // This succeeds only when the receiver's extracted secret equals the sender's. Otherwise
        // decrypt throws on the tag check.
        System.out.println("Decrypted Text: " + decryptedText);

    }

}
