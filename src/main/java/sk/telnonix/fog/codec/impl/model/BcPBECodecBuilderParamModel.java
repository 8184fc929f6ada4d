/*
 * Carries the settings of a password-based-encryption codec: an algorithm name, a salt and a
 * character-set name. validate checks that none of them is empty before use.
 */
package sk.telnonix.fog.codec.impl.model;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import sk.telnonix.fog.codec.IValidate;

public class BcPBECodecBuilderParamModel implements IValidate {
    /**
     * Salt and charset start with defaults, but algorithm starts null, so validate fails until an
     * algorithm is set through the setter or the two-argument constructor.
     */
    protected String salt = "rucaPresovskaSol";
    protected String charSet = StandardCharsets.UTF_8.toString();
    protected String algorithm;

    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * The argument is ignored. Fields are checked in the order algorithm, salt, charSet, and the
     * first empty one is reported; for example a null algorithm gives "missing algorithm" even if
     * salt is also empty. An empty Optional means valid.
     */
    @Override
    public Optional<String> validate(Object param) {
        if(StringUtils.isEmpty(algorithm)){
            return Optional.of("missing algorithm");
        }
        if(StringUtils.isEmpty(salt)){
            return Optional.of("missing salt");
        }
        if(StringUtils.isEmpty(charSet)){
            return Optional.of("missing charSet");
        }
        return Optional.empty();
    }

    public BcPBECodecBuilderParamModel() {
    }

    /**
     * Leaves charSet at its UTF-8 default; a null or empty salt passed here makes validate fail.
     */
    public BcPBECodecBuilderParamModel(String algorithm, String salt) {
        this.algorithm = algorithm;
        this.salt = salt;
    }

    @Override
    public String toString() {
        return "BcPBECodecBuilderParamModel{" +
                "algorithm='" + algorithm + '\'' +
                ", salt='" + salt + '\'' +
                ", charSet='" + charSet + '\'' +
                '}';
    }
}
