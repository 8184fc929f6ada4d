/*
 * Holds the settings of a Base64-visualiser codec: a 64-symbol encode table, a flag for whether
 * input and output are already Base64, and minimum and maximum 'word' lengths. Each setting has a
 * companion underscore field holding a fixed human-readable description, exposed through its own
 * getter. The table can also be read and written as a comma-separated string of single characters.
 * Jackson skips those two accessors because they are marked @JsonIgnore.
 */
package sk.telnonix.fog.codec.impl.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * i need here strong type of configuration parameters for Codec
 */
public class Base64VisualiserParamModel {
    private static final String TAG = "Base64VisualiserParamModel";


    /**
     * Default settings: the table holds the upper- and lower-case letters, the ten digits, then
     * ':' and '-', 64 bytes in all. Input and output are treated as Base64, and word lengths run
     * from 2 to 10.
     */
    public Base64VisualiserParamModel() {
        this.encodeTable = new byte[]{
                (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
                (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
                (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
                (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
                (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
                (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
                (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
                (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
                (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
                (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                (byte) '8', (byte) '9', (byte) ':', (byte) '-'
        };
        this.base64Io = true;
        _hasBase64Io = "if in & out are previouslu base64 encoded";
        _encodeTable = "64 chars byte array for (d)ecoding";
        this.minWordLength = 2;
        this.maxWordLength = 10;
        _minWordLength = "min 'word' length";
        _maxWordLength = "max 'word' length";
    }

    /**
     * Same defaults as the no-argument constructor, except that the Base64 flag comes from the
     * caller.
     */
    public Base64VisualiserParamModel(boolean base64Io) {
        this.encodeTable = new byte[]{
                (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
                (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
                (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
                (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
                (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
                (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j',
                (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p',
                (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
                (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
                (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                (byte) '8', (byte) '9', (byte) ':', (byte) '-'
        };
        _hasBase64Io = "if in & out are previouslu base64 encoded";
        _encodeTable = "64 chars byte array for (d)ecoding";
        this.minWordLength = 2;
        this.maxWordLength = 10;
        _minWordLength = "min 'word' length";
        _maxWordLength = "max 'word' length";
        this.base64Io = base64Io;
    }

    /**
     * Stores the table array as passed, without checking its length or contents, unlike
     * setCodecMatrixAsString, which insists on 64 single characters.
     */
    public Base64VisualiserParamModel(byte[] encodeTable, boolean base64Io, int minWordLength, int maxWordLength) {
        _hasBase64Io = "if in & out are previouslu base64 encoded";
        _encodeTable = "64 chars byte array for (d)ecoding";
        _minWordLength = "min 'word' length";
        _maxWordLength = "max 'word' length";

        this.encodeTable = encodeTable;
        this.base64Io = base64Io;
        this.minWordLength = minWordLength;
        this.maxWordLength = maxWordLength;
    }


    /**
     * Expected to hold 64 symbols, as the description string and setCodecMatrixAsString require;
     * neither setEncodeTable nor the full constructor checks this.
     */
    private byte[] encodeTable;

    public byte[] getEncodeTable() {
        return encodeTable;
    }

    /**
     * Description strings like this one are final and set in every constructor, so they cannot
     * change after construction.
     */
    private final String _encodeTable;

    public String get_encodeTable() {
        return _encodeTable;
    }

    public void setEncodeTable(byte[] encodeTable) {
        this.encodeTable = encodeTable;
    }

    private boolean base64Io;

    private final String _hasBase64Io;

    public String get_hasBase64Io() {
        return _hasBase64Io;
    }

    public boolean isBase64Io() {
        return base64Io;
    }

    public void setBase64Io(boolean base64Io) {
        this.base64Io = base64Io;
    }


    private int minWordLength;


    private final String _minWordLength;

    public String get_minWordLength() {
        return _minWordLength;
    }

    public int getMinWordLength() {
        return minWordLength;
    }

    public void setMinWordLength(int minWordLength) {
        this.minWordLength = minWordLength;
    }


    private int maxWordLength;


    private final String _maxWordLength;

    public String get_maxWordLength() {
        return _maxWordLength;
    }

    public int getMaxWordLength() {
        return maxWordLength;
    }

    public void setMaxWordLength(int maxWordLength) {
        this.maxWordLength = maxWordLength;
    }


    /**
     * @param codecMatrixStr String encoded codecMatrixStr, like this: A,B,C,D,E,F,G
     *@throws IllegalArgumentException
     */
    @JsonIgnore
    public void setCodecMatrixAsString(String codecMatrixStr) throws IllegalArgumentException {
        // Null or empty input leaves the current table unchanged rather than clearing it.
        if(codecMatrixStr==null || codecMatrixStr.isEmpty()){
            return;
        }

        // Commas only separate entries, so ',' itself can never be a symbol; String.split also
        // drops trailing empty entries, so a trailing comma does not count as an extra item.
        String[] items = codecMatrixStr.split(",");
        if(items.length!=64){
            throw new IllegalArgumentException("Bad codecMatrixStr length, must be 64! - " + codecMatrixStr);
        }

        byte[] codecMatrix = new byte[64];

        for(int i=0; i<items.length; i++){
            // Entries are trimmed, so spaces around commas are allowed but a space cannot be a
            // symbol; for example "A, B" yields 'A' and 'B'.
            String trimmed = items[i].trim();
            // The reported position is 1-based, so a bad first entry is reported as position 1.
            if(trimmed.length()!=1){
                throw new IllegalArgumentException(
                        "Bad codecMatrix characters on position: " + (i+1) + ", codecMatrix: " + codecMatrixStr
                );
            }
            // Only the first UTF-8 byte is kept, so a non-ASCII character such as 'é', which
            // encodes to two bytes, is stored as its first byte alone.
            codecMatrix[i] = trimmed.getBytes(StandardCharsets.UTF_8)[0];
        }
        // The table is replaced only after all 64 entries pass, so a bad string leaves the old
        // table intact.
        encodeTable = codecMatrix;
    }

    @JsonIgnore
    public String getCodecMatrixAsString(){
        // A null or empty table gives an empty string after a warning.
        if(encodeTable==null || encodeTable.length==0){
            Log.w(TAG, "getCodecMatrixAsString is empty");
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<encodeTable.length; i++){
            if(i>0){
                sb.append(",");
            }
            // Each byte is decoded on its own as UTF-8, so only ASCII bytes round-trip through
            // setCodecMatrixAsString; a byte of 0x80 or more comes back as the replacement
            // character.
            byte[] tmp = {encodeTable[i]};
            Charset charset = StandardCharsets.UTF_8;
            sb.append(new String(tmp, charset));
        }
        return sb.toString();
    }
}
