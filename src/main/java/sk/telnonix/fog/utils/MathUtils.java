/*
 * Makes random numbers of fixed digit counts and UUID strings whose last group ends in a multiple
 * of a divisor, and checks such strings. createUUIDBydividor writes the multiple over the final
 * hyphen group; hasUUIDdividable parses the trailing digits back and tests them against the same
 * divisor.
 */
package sk.telnonix.fog.utils;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * utils for math functions
 */
public class MathUtils {
    /**
     * 	routines to generate divisible uuid
     */
    private static final String ALPHA_NUMERIC_STRING = "abcdef";

    public static char getRandomAlphanumericChar() {
        Random random = new Random();
        return ALPHA_NUMERIC_STRING.charAt(random.nextInt(ALPHA_NUMERIC_STRING.length()));
    }

    public static int generateDivisibleInt(int divisor) {
        Random random = new Random();
        int multiplier = random.nextInt(1000);
        return multiplier * divisor;
    }

    public static String createUUIDBydividor(int divisor) {
        String divisibleNumber = String.valueOf(generateDivisibleInt(divisor));
        String uuid = UUID.randomUUID().toString();
        // Left-pads with letters a to f up to 12 characters, so the group stays hex and the digits
        // stay trailing: divisor 7 and multiplier 3 give "21" with ten letters in front.
        while (divisibleNumber.length() < 12) {
            divisibleNumber = getRandomAlphanumericChar() + divisibleNumber;
        }
        return StringUtils.replaceAfterLastHyphen(uuid, divisibleNumber, "-");
    }

    public static boolean hasUUIDdividable(String uuid, int divisor) {
        if (!isValidUuid(uuid)) {
            return false;
        }
        // walk back over the trailing digits of the uuid
        int index = uuid.length() - 1;
        // Pad letters stop this walk, so only the trailing digit run is parsed: "...-fcadbeabcd21"
        // yields 21, and 21 % 7 == 0. A valid UUID has a hyphen, so the index never goes below
        // zero.
        while (Character.isDigit(uuid.charAt(index))) {
            index--;
        }
        int start = index + 1;
        return start < uuid.length() && Integer.parseInt(uuid.substring(start)) % divisor == 0;
    }

    public static boolean isValidUuid(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }
        try {
            UUID.fromString(value);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static long generateRandom12DigitDivisible(int divisor) {
        // Generate a random 12-digit number
        long random12Digit = (long) (new Random().nextDouble() * (900000000000L)) + 100000000000L;

        // Make the number divisible by "divisor" by subtracting any remainder
        long remainder = random12Digit % divisor;
        long roundedNumber = random12Digit - remainder;

        // Ensure that the rounded number is not less than the minimum 12-digit value
        if (roundedNumber < 100000000000L) {
            // Rounding down can drop below the minimum only near it: 100000000000 % 7 is 5, giving
            // 99999999995, and adding 7 yields 100000000002.
            roundedNumber += divisor;
        }

        return roundedNumber;
    }

    public static long generateRandom10Digit() {
        Random random = new Random();
        // The upper bound is exclusive, giving 1000000000 through 9999999999.
        long num = ThreadLocalRandom.current().nextLong(1000000000L, 10000000000L);
        return num;
    }

    public static long generateRandom5Digit() {
        Random random = new Random();
        long num = ThreadLocalRandom.current().nextLong(100000L, 1000000L);
        return num;
    }

    public static long generateRandom12Digit() {
        long num = ThreadLocalRandom.current().nextLong(100000000000L, 1000000000000L);
        return num;
    }
}
