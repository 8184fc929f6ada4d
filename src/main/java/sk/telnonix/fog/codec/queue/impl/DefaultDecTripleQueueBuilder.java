/*
 * Produces the persistence record for a queue that pairs a password-based Triple DES cipher with a
 * Base64 visualiser. A configuration list can override the parameters of either part. config gives
 * each of the two builders the first list entry it accepts and keeps that entry.
 * getConfigDescriptions asks those builders for their descriptions. asFogQueueModel serializes the
 * kept entries, or a default parameter model where none was kept. asFogQueueModel works whether or
 * not config has run, but getConfigDescriptions returns an empty list until config has run at
 * least once.
 */
package sk.telnonix.fog.codec.queue.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.Queue;
import sk.telnonix.fog.codec.impl.Base64VisualiserBuilder;
import sk.telnonix.fog.codec.impl.DefaultTripleDESCodecBuilder;
import sk.telnonix.fog.codec.impl.IQueue;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.codec.impl.model.DefaultTripleDESCodecParamModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.JsonUtils;

@Queue(name = DefaultDecTripleQueueBuilder.QUEUE_NAME)
public class DefaultDecTripleQueueBuilder implements IQueueModelBuilder, IQueue {

    public static final String QUEUE_NAME = "DefaultDecTripleQueue";
    private static final String TAG = "DefaultDecTripleQueueBuilder";

    /**
     * Both builders stay null until config runs, and getConfigDescriptions skips a null builder.
     */
    private DefaultTripleDESCodecBuilder tripleDESCodecBuilder = null;
    private Base64VisualiserBuilder base64VisualiserBuilder = null;
    // the configuration the builders took, for asFogQueueModel; null keeps the defaults
    private Object cipherParam = null;
    private Object visualiserParam = null;

    @Override
    public void config(List<Object> configuration) throws IllegalArgumentException {
        // Each call creates a fresh builder and clears cipherParam, so nothing from an earlier
        // config call carries over.
        tripleDESCodecBuilder = new DefaultTripleDESCodecBuilder();
        cipherParam = null;
        if (configuration != null) {
            for (Object config : configuration) {
                // The first accepted entry wins, and break stops later entries from replacing it.
                // For example, in [a, b] where both are accepted, only a is kept. If no entry is
                // accepted, as with an empty list, cipherParam stays null and the builder is never
                // called with null.
                if (tripleDESCodecBuilder.config(config)) {
                    cipherParam = config;
                    break;
                }
            }

        } else {
            //keep defaults in DefaultTripleDESCodecBuilder
            tripleDESCodecBuilder.config(null);
        }

        // The visualiser builder scans the whole list again on its own. So entries can come in any
        // order, and one entry can be kept by both builders if both accept it.
        base64VisualiserBuilder = new Base64VisualiserBuilder();
        visualiserParam = null;
        if (configuration != null) {
            for (Object config : configuration) {
                if (base64VisualiserBuilder.config(config)) {
                    visualiserParam = config;
                    break;
                }
            }
        } else {
            //keep defaults in Base64VisualiserBuilder
            base64VisualiserBuilder.config(null);
        }
    }

    @Override
    public List<Object> getConfigDescriptions() {
        List<Object> ret = new ArrayList<>();
        if (tripleDESCodecBuilder != null) {
            // The cipher builder's description comes first, then the visualiser's.
            ret.add(tripleDESCodecBuilder.getConfigDescription());
        }
        if (base64VisualiserBuilder != null) {
            ret.add(base64VisualiserBuilder.getConfigDescription());
        }
        return ret;
    }

    @Override
    public FogQueuePersistenceModel asFogQueueModel() throws Exception {

        FogQueuePersistenceModel ret = new FogQueuePersistenceModel();
        ret.setQueueName(QUEUE_NAME);
        // The timestamp is in milliseconds since the epoch, read at the moment the record is
        // built.
        ret.setCreated(new Date().getTime());
        ret.setGzip(0);

        ret.setVisualiserName("Base64Vis");
        // This uses the entry config kept, or else a model from the no-argument constructor. Only
        // the stored parameters are read here, never the builders themselves.
        ret.setVisualiserParam(Base64VisualiserParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(visualiserParam != null ? visualiserParam : new Base64VisualiserParamModel()));

        // The cipher name is always the same. Configuration can only change the parameters
        // serialized below.
        ret.setCipherName("PBEWITHSHAAND3-KEYTRIPLEDES-CBC");
        // The format is the same as for the visualiser: class name, "::", JSON. With no kept
        // entry, it is the JSON of a default DefaultTripleDESCodecParamModel.
        ret.setCipherParam(DefaultTripleDESCodecParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(cipherParam != null ? cipherParam : new DefaultTripleDESCodecParamModel()));

        return ret;

    }
}
