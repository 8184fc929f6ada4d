package sk.telnonix.fog.codec;

import sk.telnonix.fog.codec.impl.IConfigDescr;

public interface ICodec extends IConfigDescr {

    /**
     * Each constant carries a text code, and toString returns that code. asFogCodecModel stores
     * it, so changing a code changes the persisted values.
     */
    enum CodecTypes {
        UDF("UDF"), //user defined
        ENC("ENC"), //encrypt/decrypt chiper implemented here
        VIS("VIS"); //visible


        private final String text;

        CodecTypes(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Inicyalizacia codeca
     *
     * @param data
     * @return inicializovany coded - as is
     */
    boolean config(Object data);

    /**
     * @param data     - input data - as is
     * @param password - password used for encryption
     * @return encrypted data
     */
    String encrypt(final String data, char[] password);


    /**
     * @param data     - encrypted input data - as is
     * @param password - password used for decryption
     * @return decrypted data
     */
    String decrypt(String data, char[] password) throws SecurityException;

    String getClassName();

    String getName();

    /**
     * Codecs count as ENC unless they override this.
     */
    default CodecTypes getType() {
        return CodecTypes.ENC;
    } //default is

    /**
     * An empty string means the codec takes no parameter.
     */
    default String getParameter() {
        return "";
    } //default no parameter description
}
