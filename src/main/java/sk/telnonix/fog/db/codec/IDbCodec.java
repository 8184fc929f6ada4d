/*
 * Declares a two-way string transform used to encode and decode database values.
 */
package sk.telnonix.fog.db.codec;

import sk.telnonix.fog.db.exceptions.NoValidHslException;

public interface IDbCodec {
	public String encode(String value) throws NoValidHslException;
	public String decode(String value) throws NoValidHslException;
}
