/*
 * Holds a fixed in-code registry of builder classes and persistence model classes, filled once by
 * the static initializer before any static method runs. Codec builders and queue builders sit in
 * two name-keyed TreeMaps. A third map files each of those maps under the fully qualified name of
 * its builder interface, so getClassByImplementedIfc can return every class registered for
 * ICodecModelBuilder or IQueueModelBuilder. Nothing is scanned at run time: a builder is returned
 * only if a put below registers it.
 */
package sk.telnonix.fog.utils;

import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import sk.telnonix.fog.codec.ICodecModelBuilder;
import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.impl.Base64VisualiserBuilder;
import sk.telnonix.fog.codec.impl.ChaCha20_CodecBuilder;
import sk.telnonix.fog.codec.impl.DefaultTripleDESCodecBuilder;
import sk.telnonix.fog.codec.impl.GOST28147_89_CodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHMD5AND256BIT_AESCodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHSHA256AND256BIT_AESCodecBuilder;
import sk.telnonix.fog.codec.impl.PBE_WITHSHAAND_TWOFISHCodecBuilder;
import sk.telnonix.fog.codec.impl.PqcGcm128_CodecBuilder;
import sk.telnonix.fog.codec.queue.impl.ChaCha20_QueueBuilder;
import sk.telnonix.fog.codec.queue.impl.GOST28147_89QueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHMD5AND256BIT_AESQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHA256AND256BIT_AESQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PBE_WITHSHAAND_TWOFISHQueueBuilder;
import sk.telnonix.fog.codec.queue.impl.PqcGcm128_QueueBuilder;
import sk.telnonix.fog.db.model.FogCodecPersistenceModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.db.model.FogSettingsPersistenceModel;
import sk.telnonix.fog.db.model.FogUserMsgPersistenceModel;
import sk.telnonix.fog.db.model.FogUserPersistenceModel;

public class AnnotationUtils {
    private static final String TAG =  AnnotationUtils.class.getSimpleName();
    /**
     * Fixed set of five persistence model classes; getDbTableClasses hands them out in this order.
     */
    private final static Class[] dbTableClasses = new Class[]{
            FogUserMsgPersistenceModel.class,
            FogUserPersistenceModel.class,
            FogSettingsPersistenceModel.class,
            FogQueuePersistenceModel.class,
            FogCodecPersistenceModel.class
    };
    /**
     * Keyed by codec name; the TreeMap keeps keys sorted, so insertion order in the static block
     * does not matter, and a repeated key would replace the earlier class.
     */
    private final static TreeMap<String, Class> registeredCodecsMap = new TreeMap<>();
    private final static TreeMap<String,Class> registeredQueuesMap = new TreeMap<>();
    /**
     * Maps an interface's fully qualified name to one of the two maps above; it holds those map
     * objects themselves, so later puts into them show up here too.
     */
    private final static TreeMap<String,TreeMap<String,Class>> registeredQueuesCodecsMap = new TreeMap<>();

    static {
        // Eight codecs and six queues are registered; Base64Vis and the triple-DES codec have no
        // queue entry.
        registeredCodecsMap.put("Base64Vis", Base64VisualiserBuilder.class);
        registeredCodecsMap.put("PBEWITHSHAAND3-KEYTRIPLEDES-CBC", DefaultTripleDESCodecBuilder.class);
        registeredCodecsMap.put("PBEWITHMD5AND256BITAES-CBC-OPENSSL", PBE_WITHMD5AND256BIT_AESCodecBuilder.class);
        registeredQueuesMap.put("PBE_WITHMD5AND256BIT_AESQueue", PBE_WITHMD5AND256BIT_AESQueueBuilder.class);
        registeredCodecsMap.put("PBEWITHSHA256AND256BITAES-CBC-BC", PBE_WITHSHA256AND256BIT_AESCodecBuilder.class);
        registeredQueuesMap.put("PBE_WITHSHA256AND256BIT_AESQueue", PBE_WITHSHA256AND256BIT_AESQueueBuilder.class);
        registeredCodecsMap.put("PBEWITHSHAANDTWOFISH-CBC", PBE_WITHSHAAND_TWOFISHCodecBuilder.class);
        registeredQueuesMap.put("PBE_WITHSHAAND_TWOFISHQueue", PBE_WITHSHAAND_TWOFISHQueueBuilder.class);
        registeredCodecsMap.put("GOST28147_89", GOST28147_89_CodecBuilder.class);
        registeredQueuesMap.put("GOST28147_89_Queue", GOST28147_89QueueBuilder.class);
        registeredCodecsMap.put("PqcGcm128", PqcGcm128_CodecBuilder.class);
        registeredQueuesMap.put("PqcGcm128_Queue", PqcGcm128_QueueBuilder.class);
        registeredCodecsMap.put("ChaCha20", ChaCha20_CodecBuilder.class);
        registeredQueuesMap.put("ChaCha20_Queue", ChaCha20_QueueBuilder.class);
        // Keys use getName(), the same form getClassByImplementedIfc looks up, for example
        // "sk.telnonix.fog.codec.ICodecModelBuilder".
        registeredQueuesCodecsMap.put(ICodecModelBuilder.class.getName(), registeredCodecsMap);
        registeredQueuesCodecsMap.put(IQueueModelBuilder.class.getName(), registeredQueuesMap);
    }

    public static Set<Class> getClassByImplementedIfc(Class implementedIfc) {
        Log.d(TAG, "getClassByImplementedIfc entered,implementedIfc: "+implementedIfc);
        Set<Class> classes = new HashSet<>();
        // Any interface other than the two registered ones finds no map and yields an empty set; a
        // null argument throws NullPointerException here.
        Map<String,Class> regMap = registeredQueuesCodecsMap.get(implementedIfc.getName());
        if(regMap == null){
            Log.d(TAG, "getClassByImplementedIfc regMap: null");
            return classes;
        }
        // Copies the classes into a fresh HashSet, so callers can change the result without
        // touching the registry; the map's sorted order is lost. For ICodecModelBuilder this gives
        // eight classes.
        classes.addAll(regMap.values());
        Log.d(TAG, "getClassByImplementedIfc classes: "+classes);
        return classes;
    }

    public static List<Class> getDbTableClasses() {
        // Arrays.asList gives a fixed-size view backed by the static array: add or remove throws
        // UnsupportedOperationException, and set writes into the shared array.
        return Arrays.asList(dbTableClasses);
    }
}
