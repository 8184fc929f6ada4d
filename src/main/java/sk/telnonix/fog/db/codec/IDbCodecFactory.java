/*
 * Builds an IDbCodec for database values from a codec service and a queue model found by a fixed
 * name. create first gets the service and then the initialized codec, and keeps both in static
 * fields. The returned anonymous codec reads those fields on every call. Each encode or decode
 * passes the current DbHslKeeper value to the service, turns the resulting bytes into a UTF-8
 * string, and rethrows any failure as NoValidHslException.
 */
package sk.telnonix.fog.db.codec;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.MissingResourceException;

import sk.telnonix.fog.codec.ICodec;
import sk.telnonix.fog.db.dbservice.FogQueueDbService;
import sk.telnonix.fog.db.exceptions.NoValidHslException;
import sk.telnonix.fog.db.model.DbHslKeeper;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.service.CoDecServiceFactory;
import sk.telnonix.fog.service.ICoDecService;

public class IDbCodecFactory{
	private static final String TAG = IDbCodecFactory.class.getSimpleName();
	/**
	 * Shared by all codecs returned from create; a later create call replaces it, so earlier
	 * codecs also use the newer service and codec.
	 */
	private static ICoDecService coDecService;
	private static ICodec initializedCodec;
	
	private static final String QUEUE_NAME = "PBE_WITHSHAAND_TWOFISHQueue";
	
	private static FogQueuePersistenceModel createFogQueueModel(final String fogQueueName, final Context context) throws MissingResourceException, Exception {
		final String methodTag = "createFogQueueModel";
		Log.d(TAG, methodTag + " entered, fogQueueName: " + fogQueueName);
		// The lookup merges database rows and builder-provided models, with database rows first.
		final List<FogQueuePersistenceModel> queueModels = FogQueueDbService.getInstance(context).findLikeName(fogQueueName);
		if(queueModels.isEmpty()){
			throw new MissingResourceException(methodTag + ": getQueueDbService is empty error", FogQueuePersistenceModel.class.getName(), fogQueueName);
		}
		if(queueModels.size() > 1){
			Log.w(TAG, methodTag + ": getQueueDbService:" + fogQueueName + " has no unique queue, but: " + queueModels.size());
		}
		// Only the first match is used, so a database row, if any, wins over a builder model;
		// several matches only log a warning.
		final FogQueuePersistenceModel model = queueModels.get(0);
		Log.d(TAG, methodTag + " leaving, found: " + model);
		return model;
	}
	
	public static IDbCodec create(final Context context) throws Exception{
		coDecService = new CoDecServiceFactory().create(context);
		// Must run after the service is created, because the codec is obtained from it; a missing
		// queue aborts create with MissingResourceException.
		initializedCodec = coDecService.getInitializedCodec(createFogQueueModel(QUEUE_NAME, context));
		final IDbCodec codec = new IDbCodec() {
			@Override
			public String encode(final String value) throws NoValidHslException {
				try {
					Log.d(TAG, "encode, entered");
					final byte[] encodedBytes = coDecService.encodeByCodec(initializedCodec, value, DbHslKeeper.getInstance().getHsl());
					Log.d(TAG, "encode, leaving");
					return new String(encodedBytes, StandardCharsets.UTF_8 );
				} catch (Exception e) {
					// Any service or keeper failure is mapped to the interface's single checked
					// exception.
					throw new NoValidHslException(e.getMessage(), e);
				}
			}
			@Override
			public String decode(String value) throws NoValidHslException {
				try {
					Log.d(TAG, "decode, entered");
					final byte[] decodedBytes = coDecService.decodeByCodec(initializedCodec, value, DbHslKeeper.getInstance().getHsl());
					Log.d(TAG, "decode, leaving");
					return new String(decodedBytes, StandardCharsets.UTF_8 );
				} catch (Exception e) {
					throw new NoValidHslException(e.getMessage(), e);
				}
			}
		};
		Log.d(TAG, "db codec created");
		return codec;
	}

}
