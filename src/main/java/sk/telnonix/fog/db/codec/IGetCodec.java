/*
 * Decides from the stored database state whether values need a codec. It returns one only for the
 * encryptedDbCustomPsw state and an empty Optional otherwise.
 */
package sk.telnonix.fog.db.codec;

import android.content.Context;
import android.util.Log;

import java.util.Optional;

import sk.telnonix.fog.db.DbStateResolver;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.DbHslKeeper;

public interface IGetCodec {
	public static final String TAG = IGetCodec.class.getSimpleName();
	default Optional<IDbCodec> getCodec(Context context) throws NoValidHslException{
		final String methodTag = "getCodec"; 
		try {
			final DbStateResolver.EDbState dbStatus = DbStateResolver.EDbState.restore(context);
			Log.i(TAG, methodTag + ", state: " + dbStatus);
			if(dbStatus.equals(DbStateResolver.EDbState.encryptedDbCustomPsw)){
				// Its result is not checked; any exception it throws is rethrown below as
				// NoValidHslException.
				DbHslKeeper.getInstance().isValid();
				return Optional.of(IDbCodecFactory.create(context));
			}else{
				return Optional.empty();
			}
		} catch (Exception e) {
			throw new NoValidHslException(e.getMessage(), e);
		}
	}
}
