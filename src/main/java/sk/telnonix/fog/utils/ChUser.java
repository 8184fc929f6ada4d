/*
 * Reads an id string from the asset named znacka, and canRun reports the result of
 * MathUtils.hasUUIDdividable on it. canRun goes through read, which uses the Context given to the
 * constructor. The nested UuidFromNumber turns a long into a UUID in several ways: with version
 * and variant bits set, by name hashing, as raw bits, or beside an eight-byte text prefix.
 */
package sk.telnonix.fog.utils;

import android.content.Context;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

/**
 * Třída CHUser pro načtení uuid z assetu
 */
public class ChUser{
    public static class UuidFromNumber {

        /**
         * Puts version 4 in the high word and variant bits 10 in the low word, keeping only the
         * number's lower 62 bits; for example, 5 gives a low word of 0x8000000000000005.
         */
        public static UUID fromNumber(long number) {
            return new UUID(
                    0b0100000000000000L,
                    (number & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L
            );
        }

        /**
         * Gives back only the lower 62 bits, so fromNumber(-1) returns as 0x3FFFFFFFFFFFFFFF, not
         * -1.
         */
        public static long toNumber(UUID uuid) {
            return uuid.getLeastSignificantBits() & 0x3FFFFFFFFFFFFFFFL;
        }

        /**
         * Hashes the decimal text with nameUUIDFromBytes, so equal numbers give equal UUIDs, but
         * the number cannot be read back.
         */
        public static UUID uuidFromNumberDeterministic(long number) {
            byte[] data = Long.toString(number).getBytes(StandardCharsets.UTF_8);
            return UUID.nameUUIDFromBytes(data);
        }

        /**
         * Stores all 64 bits unchanged under a zero high word, so extractNumberFromReversibleUuid
         * returns any long, negatives included.
         */
        public static UUID uuidFromNumberReversible(long number) {
            return new UUID(0, number);
        }

        public static long extractNumberFromReversibleUuid(UUID uuid) {
            return uuid.getLeastSignificantBits();
        }
        // Prefix: 8 bytes (64bits)
        // Number: 8 bytes (64bits)
        public static UUID fromPrefixAndNumber(String prefix, long number) {
            byte[] prefixBytes = prefix.getBytes(StandardCharsets.UTF_8);
            long prefix64 = 0;
            for (int i = 0; i < Math.min(prefixBytes.length, 8); i++) {
                // Packs up to eight UTF-8 bytes big-endian; the & 0xFF stops a byte of 0x80 or
                // more from sign-extending over the higher bytes.
                prefix64 |= ((long) (prefixBytes[i] & 0xFF)) << (8 * (7 - i));
            }

            // The mask replaces the version nibble, which is the upper four bits of the seventh
            // prefix byte.
            return new UUID(
                    (prefix64 & 0xFFFFFFFFFFFF0FFFL) | 0x0000000000004000L,
                    (number & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L
            );
        }

        public static long extractNumber(UUID uuid) {
            return uuid.getLeastSignificantBits() & 0x3FFFFFFFFFFFFFFFL;
        }

        public static String extractPrefix(UUID uuid) {
            long prefix64 = uuid.getMostSignificantBits();
            byte[] prefixBytes = new byte[8];
            for (int i = 0; i < 8; i++) {
                prefixBytes[i] = (byte) ((prefix64 >> (8 * (7 - i))) & 0xFF);
            }
            return new String(prefixBytes, StandardCharsets.UTF_8).trim().replace("\0", "");
        }
    }
    private static final String TAG =  ChUser.class.getSimpleName();

    protected Context context;

    public ChUser(Context context) {
        this.context = context;
    }

    /**
     * Načte uuid z assetu
     * @return uuid nebo empty
     */
    public Optional<String> read() {
        Log.i(TAG, "read entered");
        InputStream fi = null;
        String uid = "";
        try {
            // An IOException from opening or reading, or an empty file, makes the result empty.
            fi = context.getAssets().open("znacka");
            String znacka = FileUtils.readIs(fi);
            if (StringUtils.isEmpty(znacka)) {
                return Optional.empty();
            }
            uid = znacka.trim();
            Log.d(TAG, "read uid: " + uid);

        } catch (IOException e) {
            Log.e(TAG, "no file znacka found");
            return Optional.empty();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    Log.e(TAG, " file znacka close err: " + e.getMessage());
                }
            }
        }
        return Optional.of(uid);


    }

    /**
     * Zjistí z uuid čísla, zda je spustitelné (dělitelné 33)
     * @return true, pokud je uuid spustitelné, jinak false
     */
    public boolean canRun(){
        Log.i(TAG, "canRun entered");
        Optional<String> uid = read();
        // Returns false without calling MathUtils when read finds no usable id.
        if (uid.isEmpty()) {
            return false;
        }
        String uuid = uid.get().trim();
        Log.d(TAG, "canRun uid: " + uuid);
        boolean canR = MathUtils.hasUUIDdividable(uuid, 33);
        Log.d(TAG, "canRun canR: " + canR);
        return canR;
    }
}
