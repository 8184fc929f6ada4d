/*
 * Produces the persistence record for a queue that uses the PBEWITHSHA256AND256BITAES-CBC-BC
 * cipher with a Base64 visualiser. Either part's parameters can be set from a configuration list.
 * config builds new cipher and visualiser builders, and each stores the first list entry it
 * accepts. getConfigDescriptions returns their descriptions. asFogQueueModel serializes the stored
 * entries, or default models, into class-name-prefixed JSON. Building the record needs no prior
 * config call, because missing entries fall back to defaults.
 */
package sk.telnonix.fog.codec.queue.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.Queue;
import sk.telnonix.fog.codec.impl.Base64VisualiserBuilder;
import sk.telnonix.fog.codec.impl.IQueue;
import sk.telnonix.fog.codec.impl.PBE_WITHSHA256AND256BIT_AESCodecBuilder;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.codec.impl.model.BcPBECodecBuilderParamModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.JsonUtils;

@Queue(name = PBE_WITHSHA256AND256BIT_AESQueueBuilder.QUEUE_NAME)
public class PBE_WITHSHA256AND256BIT_AESQueueBuilder implements IQueueModelBuilder, IQueue {

    public static final String QUEUE_NAME = "PBE_WITHSHA256AND256BIT_AESQueue";
    private static final String TAG = "PBE_WITHSHA256AND256BIT_AESQueueBuilder";

    /**
     * This field and the visualiser builder stay null until config. getConfigDescriptions tests
     * both fields for null.
     */
    private PBE_WITHSHA256AND256BIT_AESCodecBuilder PBEWITHSHA256AND256BITAESCodecBuilder = null;
    private Base64VisualiserBuilder base64VisualiserBuilder = null;
    // the configuration the builders took, for asFogQueueModel; null keeps the defaults
    private Object cipherParam = null;
    private Object visualiserParam = null;

    @Override
    public void config(List<Object> configuration) throws IllegalArgumentException {
        // Each config call creates a fresh builder and clears cipherParam, so a later call fully
        // replaces an earlier one.
        PBEWITHSHA256AND256BITAESCodecBuilder = new PBE_WITHSHA256AND256BIT_AESCodecBuilder();
        cipherParam = null;
        if (configuration != null) {
            for (Object config : configuration) {
                // Stops at the first entry the builder accepts. For example, with [x, y] where
                // only y is accepted, y is stored. With neither accepted, cipherParam stays null
                // and the builder gets no config(null) call.
                if (PBEWITHSHA256AND256BITAESCodecBuilder.config(config)) {
                    cipherParam = config;
                    break;
                }
            }

        } else {
            //keep defaults in PBE_WITHSHA256AND256BIT_AESCodecBuilder
            PBEWITHSHA256AND256BITAESCodecBuilder.config(null);
        }

        // The visualiser scans the list from the start again, independent of where the cipher
        // entry was found.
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
            //keep defaults
            base64VisualiserBuilder.config(null);
        }

    }

    @Override
    public List<Object> getConfigDescriptions() {
        List<Object> ret = new ArrayList<>();
        if (PBEWITHSHA256AND256BITAESCodecBuilder != null) {
            // The cipher builder's description precedes the visualiser's in the returned list.
            ret.add(PBEWITHSHA256AND256BITAESCodecBuilder.getConfigDescription());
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
        ret.setCreated(new Date().getTime());
        // The timestamp is milliseconds since the epoch, taken per record.
        ret.setGzip(0);

        ret.setVisualiserName("Base64Vis");
        // The format is the class name, "::", then the JSON of the stored entry, or of the model
        // built with false when config kept none.
        ret.setVisualiserParam(Base64VisualiserParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(visualiserParam != null ? visualiserParam : new Base64VisualiserParamModel(false)));

        // The cipher name is constant, and the default parameter model below is built with the
        // same name.
        ret.setCipherName("PBEWITHSHA256AND256BITAES-CBC-BC");
        // When config stored an entry, that object alone is serialized. The default model is only
        // created when cipherParam is null.
        ret.setCipherParam(BcPBECodecBuilderParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(cipherParam != null ? cipherParam : new BcPBECodecBuilderParamModel("PBEWITHSHA256AND256BITAES-CBC-BC", "PASSWORD_PLACEHOLDER")));

        return ret;

    }
}
