/*
 * Lists codec persistence models whose name contains a given text. It draws on two sources: rows
 * from FogCodecDbHelper, and models produced by each class that AnnotationUtils reports as
 * implementing ICodecModelBuilder. findLikeName returns the helper rows first, then the builder
 * models. Errors are logged and rethrown unchanged.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.db.FogCodecDbHelper;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;
import sk.telnonix.fog.utils.AnnotationUtils;

public class FogCodecDbService {
	private static FogCodecDbService instance;
	private Context context;
	private FogCodecDbHelper fogCodecDbHelper;
	private static final String TAG = FogCodecDbService.class.getSimpleName();
	
	private FogCodecDbService(){
		
	}
	
	/**
	 * Lazily created singleton; the context from the first call is kept and later contexts are
	 * ignored.
	 */
	public static FogCodecDbService getInstance(final Context context){
		if(instance == null){
			instance = new FogCodecDbService();
			instance.context = context;
			instance.fogCodecDbHelper = new FogCodecDbHelper(instance.context);
		}
		return instance;
	}
	
	
	public List<FogCodecPersistenceModel> findLikeNameCodec(String name) throws Exception{
		final String methodTag = "findLikeNameCodec";
		try{
			final List<FogCodecPersistenceModel> returnCodecs = new ArrayList<FogCodecPersistenceModel>(); 
			final Set<Class> classesCodecModelBuilder = AnnotationUtils.getClassByImplementedIfc(ICodecModelBuilder.class);
			if(classesCodecModelBuilder != null) {
				for(Class classCodecModelBuilder : classesCodecModelBuilder){
		        	if (ICodecModelBuilder.class.isAssignableFrom(classCodecModelBuilder)) {
		        		Log.d(TAG, "instantiotion class: " + classCodecModelBuilder);
		        		// Each builder class needs an accessible no-argument constructor; an
		        		// instantiation failure aborts the whole search.
		        		ICodecModelBuilder codecModelBuilder = (ICodecModelBuilder) classCodecModelBuilder.newInstance();
		        		Log.d(TAG, "instanted class: " + classCodecModelBuilder);
		        		FogCodecPersistenceModel codecPersistenceModel = codecModelBuilder.asFogCodecModel();
		        		// Models without a name are skipped. The match is case-sensitive, so "Aes"
		        		// does not match a model named "aes".
		        		if(codecPersistenceModel.getName() == null){
		        			continue;
		        		}
		        		if(codecPersistenceModel.getName().contains(name)){
		        			returnCodecs.add(codecPersistenceModel);
		        		}
		        	}
		        }
			}
			return returnCodecs;
		}catch(Exception e){
			Log.e(TAG, methodTag + " error: " + e.getMessage());
			throw e;
		}
	}

	public List<FogCodecPersistenceModel> findLikeName(String name) throws Exception{
		final String methodTag = "findLikeName";
		try{
			final List<FogCodecPersistenceModel> returnCodecs = fogCodecDbHelper.findLikeName(name);
			// The helper's returned list is extended in place, so it must be modifiable.
			returnCodecs.addAll(findLikeNameCodec(name));
			return returnCodecs;
		}catch(Exception e){
			Log.e(TAG, methodTag + " error: " + e.getMessage());
			throw e;
		}
	}

	
}
