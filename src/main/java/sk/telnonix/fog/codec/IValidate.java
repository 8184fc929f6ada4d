package sk.telnonix.fog.codec;

import java.util.Optional;

/**
 * An empty Optional means the data is valid, and a present value is the error message.
 * BcPBECodecBuilder.config relies on this reading.
 */
public interface IValidate {
    /**
     * Invoke data object to be validate. It is up to given objekt to doing data consistency.
     * @param dataToValidate data changed just for changing
     * @return messge if any.
     */
    Optional<String> validate(Object dataToValidate);
}
