/*
 * Lists queue persistence models from FogQueueDbHelper rows plus models produced by classes that
 * implement IQueueModelBuilder. findLikeName filters both sources by name, while findAll takes
 * every helper row and every builder model; in both, the helper rows come first. Builder classes
 * that cannot be instantiated or configured are logged and skipped rather than failing the search.
 */
package sk.telnonix.fog.db.dbservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.impl.IQueue;
import sk.telnonix.fog.db.FogQueueDbHelper;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.AnnotationUtils;

public class FogQueueDbService {
	private static FogQueueDbService instance;
	private Context context;
	private FogQueueDbHelper fogQueueDbHelper;
	private static final String TAG = FogQueueDbService.class.getSimpleName();
	
	private FogQueueDbService(){
		
	}
	
	/**
	 * Lazily created singleton; only the first context is stored and used for the helper.
	 */
	public static FogQueueDbService getInstance(final Context context){
		if(instance == null){
			instance = new FogQueueDbService();
			instance.context = context;
			instance.fogQueueDbHelper = new FogQueueDbHelper(instance.context);
		}
		return instance;
	}
	
	public List<FogQueuePersistenceModel> findLikeNameQueue(String name, boolean loadAll) throws Exception{
		final String methodTag = "findLikeNameQueue";
		Log.d(TAG, methodTag + " entered, name: " + name); 
		try{
			final List<FogQueuePersistenceModel> returnQueues = new ArrayList<FogQueuePersistenceModel>(); 
			final Set<Class> classesQueueModelBuilder = AnnotationUtils.getClassByImplementedIfc(IQueueModelBuilder.class);
			Log.d(TAG, methodTag + ", classes: " + classesQueueModelBuilder);
			if(classesQueueModelBuilder != null) {
				for(Class classQueueModelBuilder : classesQueueModelBuilder){
					// Per-class try: a failing builder is logged at debug level and the loop
					// continues with the next class.
					try{
						Log.d(TAG, methodTag + ", clazz.name: " + classQueueModelBuilder.getName());
						IQueueModelBuilder queueModelBuilder =  (IQueueModelBuilder) classQueueModelBuilder.newInstance();
						// Builders that are also IQueue are configured with a null argument before
						// their model is read.
						if (queueModelBuilder instanceof IQueue) {
		        		   ((IQueue) queueModelBuilder).config(null);
		        		}
						if (queueModelBuilder instanceof IQueueModelBuilder) {
							FogQueuePersistenceModel queueModel = queueModelBuilder.asFogQueueModel();
			        		Log.d(TAG, methodTag + ", queueModel: " + queueModel);
			        		// With loadAll, the model is kept even without a queue name. Otherwise
			        		// nameless models are dropped and the match ignores case, so name
			        		// "fog" keeps a model named "MyFOGQueue".
			        		if(!loadAll){
			        			if(queueModel.getQueueName() == null){
			        				continue;
			        			}
			        			if(queueModel.getQueueName().toLowerCase().contains(name.toLowerCase())){
			        				returnQueues.add(queueModel);
			        				Log.d(TAG, methodTag + ", found queueModel: " + queueModel); 
			        			}
			        		}else{
			        			returnQueues.add(queueModel);
			        		}
						}
		        	}catch(Exception e){
		        		Log.d(TAG, methodTag + ", bad instance,clazz: " + classQueueModelBuilder);
		        	}
		        }
			}
			return returnQueues;
		}catch(Exception e){
			Log.e(TAG, methodTag + " error: " + e.getMessage());
			throw e;
		}
	}
	
	public List<FogQueuePersistenceModel> findAll() throws Exception{
		final String methodTag = "findAll";
		try{
			final List<FogQueuePersistenceModel> returnQueues = fogQueueDbHelper.findAll();
			// An empty name with loadAll true returns every builder model.
			returnQueues.addAll(findLikeNameQueue("", true));
			return returnQueues;
		}catch(Exception e){
			Log.e(TAG, methodTag + " error: " + e.getMessage());
			throw e;
		}
	}

	public List<FogQueuePersistenceModel> findLikeName(String name) throws Exception{
		final String methodTag = "findLikeName";
		try{
			// Helper rows are listed before builder models, and the helper's list is extended in
			// place, so it must be modifiable.
			final List<FogQueuePersistenceModel> returnQueues = fogQueueDbHelper.findLikeQueueName(name);
			returnQueues.addAll(findLikeNameQueue(name, false));
			return returnQueues;
		}catch(Exception e){
			Log.e(TAG, methodTag + " error: " + e.getMessage());
			throw e;
		}
	}

}
