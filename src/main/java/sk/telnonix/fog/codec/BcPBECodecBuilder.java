/*
 * Password-based string codec base that wraps a jasypt StandardPBEStringEncryptor using its own
 * BouncyCastle provider instance. config() checks a BcPBECodecBuilderParamModel, keeps it, and
 * builds a fresh encryptor with its algorithm. encrypt() and decrypt() set the per-call password
 * and delegate to that encryptor, rebuilding it through config() once it has been used. config()
 * must run before either call, since the encryptor field is only assigned there. Subclasses supply
 * the class name and display name that asFogCodecModel() stores.
 */
package sk.telnonix.fog.codec;

import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;

import sk.telnonix.fog.codec.impl.model.BcPBECodecBuilderParamModel;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

public abstract class BcPBECodecBuilder implements ICodec, ICodecModelBuilder {

    public static final String BC_PROVIDER_NAME = "BC";
    private static final String TAG = "BcPBECodecBuilder";
    protected StandardPBEStringEncryptor encryptor;
    protected String algorithm;
    /**
     * Kept so encrypt() and decrypt() can rebuild the encryptor with the same settings.
     */
    private Object configData;

    // drop any registered BC provider; the encryptor gets its own instance in config()
    static {
        Provider[] pr = Security.getProviders();
        if (pr != null) {
            for (Provider p : pr) {
                // The match ignores case, and removeProvider does nothing for a name that is not
                // installed, so repeated matches are harmless.
                if (p.getName().equalsIgnoreCase(BC_PROVIDER_NAME))
                    Security.removeProvider(BC_PROVIDER_NAME);
            }
        }

    }

    @Override
    public boolean config(Object configData) {

        Log.i(TAG, "config - entered");
        this.configData = configData;
        // The encryptor is replaced before validation, so a failed config still leaves a new,
        // unconfigured encryptor.
        encryptor = new StandardPBEStringEncryptor();
        if (configData instanceof BcPBECodecBuilderParamModel) {
            // A present Optional holds the validation message and means the data is rejected.
            if ((BcPBECodecBuilderParamModel.class.cast(configData)).validate(null).isPresent()) {
                Log.e(TAG, "config data error: " + (BcPBECodecBuilderParamModel.class.cast(configData)).validate(null).get());
                return false;
            } else {

                this.algorithm = BcPBECodecBuilderParamModel.class.cast(configData).getAlgorithm();
                Log.d(TAG, "config, algorithm: " + this.algorithm);

                BouncyCastleProvider bc = new BouncyCastleProvider();

                encryptor.setProvider(bc);

                encryptor.setAlgorithm(algorithm);


                Log.d(TAG, "algorithm was set: " + algorithm);
                // Text encrypted with a different iteration count will not decrypt here.
                encryptor.setKeyObtentionIterations(1);

                // jasypt initializes the encryptor lazily, on its first encrypt or decrypt
                Log.d(TAG, "config,leaving - configured");

                return true;
            }

        } else {
            Log.e(TAG, "config data error - no typeof BcPBECodecBuilderParamModel, but: " + configData);
            return false;
        }
    }

    @Override
    public Object getConfigDescription() {
        return new BcPBECodecBuilderParamModel();
    }

    @Override
    public String encrypt(String inputObj, char[] password) {
        Log.i(TAG, "encrypt, entered");

        // isInitialized() turns true after the first encrypt or decrypt, so every later call
        // starts from a rebuilt encryptor: the first call reuses the one from config(), the second
        // rebuilds.
        if (encryptor.isInitialized()) {
            // jasypt takes a password only before its first use: configure a new encryptor
            config(configData);
        }
        encryptor.setPassword(new String(password));
        return encryptor.encrypt(inputObj);
    }


    @Override
    public String decrypt(String input, char[] password) throws SecurityException {
        Log.i(TAG, "decrypt, entered, text: " + input);

        // Same rebuild rule as encrypt(), so a decrypt after an encrypt gets a fresh encryptor.
        if (encryptor.isInitialized()) {
            // jasypt takes a password only before its first use: configure a new encryptor
            config(configData);
        }
        encryptor.setPassword(new String(password));
        // jasypt throws when the input does not decrypt with this password and algorithm.
        return encryptor.decrypt(input);
    }

    @Override
    public FogCodecPersistenceModel asFogCodecModel() {
        // The name fields come from the subclass and the type from getType(); id, hereDefined and
        // parameter are fixed here and do not depend on config data.
        FogCodecPersistenceModel codecModel = new FogCodecPersistenceModel();
        codecModel.setClassname(getClassName());
        codecModel.setName(getName());
        codecModel.setCodecId(-1L);
        codecModel.setHereDefined(0);
        codecModel.setType(getType().toString());
        codecModel.setParameter("");

        return codecModel;
    }


    public static void listAlghorithm(Provider provider) {
        for (Provider.Service service : provider.getServices()) {
            String algorithm = service.getAlgorithm();

            // getMaxAllowedKeyLength returns Integer.MAX_VALUE when no limit applies, which is
            // logged as "max".
            if (keyStrength(algorithm) == Integer.MAX_VALUE)
                Log.d(TAG, "    Algorithm: " + algorithm + ", max");
            else
                Log.d(TAG, "    Algorithm: " + algorithm + keyStrength(algorithm));
        }
    }

    /**
     * Returns 0 when Cipher does not know the name, which covers non-cipher services listed by the
     * provider.
     */
    private static int keyStrength(String algorithm) {
        int strength = 0;

        try {
            strength = Cipher.getMaxAllowedKeyLength(algorithm);
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
        }

        return strength;
    }

    @Override
    public abstract String getClassName();

    @Override
    public abstract String getName();

}
