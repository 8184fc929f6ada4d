/*
 * Holds the settings of the GOST28147_89 codec: an algorithm name, the chosen S-box name starting
 * as "E-A", and a fixed hint text that lists the S-box names. toString shows algorithm and sbox
 * but leaves the hint out.
 */
package sk.telnonix.fog.codec.impl.model;

/**
 * Configuration parameters of the GOST28147_89 codec.
 */
public class GOST28147_89ParamModel {

    private String algorithm;

    /**
     * This is the same S-box name the GOST28147_89 cipher class starts with in its own sBox field.
     */
    private String sbox = "E-A";

    private final String _sbox;

    public GOST28147_89ParamModel() {
        _sbox = "S-box name: Default, E-TEST, E-A, E-B, E-C, E-D, Param-Z, D-TEST, D-A";
    }

    public GOST28147_89ParamModel(String algorithm) {
        this();
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getSbox() {
        return sbox;
    }

    public void setSbox(String sbox) {
        this.sbox = sbox;
    }

    public String get_sbox() {
        return _sbox;
    }

    @Override
    public String toString() {
        return "GOST28147_89ParamModel{" +
                "algorithm='" + algorithm + '\'' +
                ", sbox='" + sbox + '\'' +
                '}';
    }
}
