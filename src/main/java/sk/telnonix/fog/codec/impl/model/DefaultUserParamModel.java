/*
 * Holds a user password as a char array with a display label. validate accepts a parameter map
 * only if it has an entry under the "psw" key.
 */
package sk.telnonix.fog.codec.impl.model;

import java.util.Map;
import java.util.Optional;

import sk.telnonix.fog.codec.IValidate;

public class DefaultUserParamModel implements IValidate {

    private char[] psw;

    /**
     * Label for the password field; unlike the other models' description strings, this one can be
     * changed through set_psw.
     */
    private String _psw = "password";

    /**
     * Key of the password entry in the parameter map.
     */
    public static String getPswKey(){
        return "psw";
    }

    public DefaultUserParamModel(){}

    public char[] getPsw() {
        return psw;
    }

    public void setPsw(char[] psw) {
        this.psw = psw;
    }

    public String get_psw() {
        return _psw;
    }

    public void set_psw(String _psw) {
        this._psw = _psw;
    }

    @Override
    public String toString() {
        // The password is always printed as ***, so it does not reach logs through toString.
        return "DefaultUserParamModel{" +
                "psw=***" +
                ", _psw='" + _psw + '\'' +
                '}';
    }

    @Override
    public Optional<String> validate(Object data) {
        // Any argument that is not a Map, including null, is rejected with a message naming the
        // expected type.
        if(!(data instanceof Map)){
            return Optional.of("bad data type: " + data + " must be: Map<String, Object>");
        }
        // Only the key's presence is checked, so a null or empty value under "psw" still passes.
        if(!((Map)data).containsKey(getPswKey())){
            return Optional.of("missing " + getPswKey());
        }
        return Optional.empty();
    }
}
