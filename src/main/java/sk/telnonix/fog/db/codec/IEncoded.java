/*
 * Marks objects that can encode and decode themselves with a context and can report whether they
 * are currently encoded.
 */
package sk.telnonix.fog.db.codec;

import android.content.Context;

import sk.telnonix.fog.db.exceptions.NoValidHslException;

public interface IEncoded extends IGetCodec{
	public static final String TAG = IEncoded.class.getSimpleName();
	boolean encoded();
	void encode(Context context) throws NoValidHslException;
	void decode(Context context) throws NoValidHslException;
}
