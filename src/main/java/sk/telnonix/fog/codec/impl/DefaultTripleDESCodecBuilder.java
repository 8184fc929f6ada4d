/*
 * Wraps a jasypt pooled PBE string encryptor set to the algorithm named by CODEC_NAME on a
 * BouncyCastle provider. config builds the encryptor and remembers its argument. encrypt and
 * decrypt set the password and run the encryptor, first rebuilding it from the remembered argument
 * once it has been used. config must run before either, since encryptor is created only there.
 */
package sk.telnonix.fog.codec.impl;

import android.util.Log;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jasypt.encryption.pbe.PooledPBEStringEncryptor;

import sk.telnonix.fog.codec.Codec;
import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.codec.impl.model.DefaultTripleDESCodecParamModel;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

@Codec(name = DefaultTripleDESCodecBuilder.CODEC_NAME)
public class DefaultTripleDESCodecBuilder implements ICodec, ICodecModelBuilder {

  private static final String TAG = "DefaultTripleDESCodecBuilder";
  public static final String CODEC_NAME = "PBEWITHSHAAND3-KEYTRIPLEDES-CBC";

  private PooledPBEStringEncryptor encryptor;
  /**
   * Kept so encrypt and decrypt can rebuild the encryptor with the same settings.
   */
  private Object configData;

  @Override
  public String getName() {
    return CODEC_NAME;
  }

  @Override
  public String getClassName() {
    return DefaultTripleDESCodecBuilder.class.getName();
  }

  @Override
  public boolean config(Object data) {

    boolean retval = true;
    configData = data;

    encryptor = new PooledPBEStringEncryptor();
    // BcPBECodecBuilder drops the registered BC provider, so the encryptor gets its own
    encryptor.setProvider(new BouncyCastleProvider());

    // The pool size comes from the param model; any other argument, null included, gets a pool of
    // 4 and makes config return false, though the encryptor is still fully set up.
    if(data instanceof DefaultTripleDESCodecParamModel) {
      encryptor.setPoolSize(((DefaultTripleDESCodecParamModel) data).getPoolOfDigestersSize());
    } else {
      encryptor.setPoolSize(4);
      retval = false;
      Log.d(TAG, "Data must be Integer");
    }

    encryptor.setAlgorithm(getName());

    return retval;
  }

  @Override
  public Object getConfigDescription() {

    return new DefaultTripleDESCodecParamModel();
  }

  @Override
  public String encrypt(String text, char[] pswArray) {

    if (encryptor.isInitialized()) {
      // jasypt takes a password only before its first use: configure a new encryptor
      config(configData);
    }
    // The password is set after any rebuild, because a rebuilt encryptor has none; the first call
    // after config uses the encryptor config built.
    encryptor.setPassword(new String(pswArray));
    return encryptor.encrypt(text);
  }

  @Override
  public String decrypt(String text, char[] pswArray) throws SecurityException {

    Log.d(TAG, "decrypt entered");

    try
    {
      if (encryptor.isInitialized()) {
        // jasypt takes a password only before its first use: configure a new encryptor
        config(configData);
      }
      encryptor.setPassword(new String(pswArray));
      Log.d(TAG, "decrypt before encryptor.decrypt");
      String retval = encryptor.decrypt(text);
      Log.d(TAG, "decrypt encryptor.decrypt done");
      return retval;
    } catch (Exception ee)
    {
      // Any failure, such as a wrong password, becomes a SecurityException carrying only the
      // message, without the original as cause.
      throw new SecurityException(ee.getMessage());
    }
  }

  @Override
  public FogCodecPersistenceModel asFogCodecModel() {

    FogCodecPersistenceModel data = new FogCodecPersistenceModel();
    data.setClassname(this.getClassName());
    data.setName(this.getName());
    data.setCodecId(-1L);
    data.setHereDefined(0);
    data.setType(this.getType().toString());
    data.setParameter("");
    return data;
  }

}
