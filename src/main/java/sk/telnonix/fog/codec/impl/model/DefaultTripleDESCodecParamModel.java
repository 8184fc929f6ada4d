/*
 * Holds one setting for a Triple-DES codec, the size of a pool of digesters, which defaults to 4,
 * plus a fixed description string for it.
 */
package sk.telnonix.fog.codec.impl.model;

/**
 * DefaultTripleDESCodec
 */
public class DefaultTripleDESCodecParamModel {

    private Integer poolOfDigestersSize = 4;

    private final String _poolOfDigestersSize;

    public DefaultTripleDESCodecParamModel(){
        _poolOfDigestersSize = "size of the pool of digesters (default 4)";
    }

    public String get_poolOfDigestersSize() {
        return _poolOfDigestersSize;
    }

    public Integer getPoolOfDigestersSize() {
        return poolOfDigestersSize;
    }

    /**
     * Accepts any Integer, including null or zero, without checking.
     */
    public void setPoolOfDigestersSize(Integer poolOfDigestersSize) {
        this.poolOfDigestersSize = poolOfDigestersSize;
    }

    @Override
    public String toString() {
        return "DefaultTripleDESCodecParamModel{" +
                "poolOfDigestersSize=" + poolOfDigestersSize +
                '}';
    }
}
