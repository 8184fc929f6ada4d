/*
 * Produces the persistence record for a queue that pairs the GOST28147_89 cipher with a Base64
 * visualiser. Either part's parameters can be overridden from a configuration list. config gives
 * each builder the first list entry it accepts and stores it. getConfigDescriptions reports the
 * builders' descriptions. asFogQueueModel turns the stored entries, or defaults, into
 * class-name-prefixed JSON strings. The record can be built before config is called, and then only
 * defaults are used.
 */
package sk.telnonix.fog.codec.queue.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.Queue;
import sk.telnonix.fog.codec.impl.Base64VisualiserBuilder;
import sk.telnonix.fog.codec.impl.GOST28147_89_CodecBuilder;
import sk.telnonix.fog.codec.impl.IQueue;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.codec.impl.model.GOST28147_89ParamModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.JsonUtils;

@Queue(name = GOST28147_89QueueBuilder.QUEUE_NAME)
public class GOST28147_89QueueBuilder implements IQueueModelBuilder, IQueue {

    public static final String QUEUE_NAME = "GOST28147_89_Queue";
    private static final String TAG = "GOST28147_89QueueBuilder";

    /**
     * This field has no initializer, but it is still null by default until config assigns it.
     */
    private GOST28147_89_CodecBuilder gost28147_89_codecBuilder;
    private Base64VisualiserBuilder base64VisualiserBuilder = null;
    // the configuration the builders took, for asFogQueueModel; null keeps the defaults
    private Object cipherParam = null;
    private Object visualiserParam = null;

    @Override
    public void config(List<Object> configuration) throws IllegalArgumentException {
        // Each config call replaces the builder and clears the stored entry, so repeated calls
        // never mix old and new settings.
        gost28147_89_codecBuilder = new GOST28147_89_CodecBuilder();
        cipherParam = null;
        if (configuration != null) {
            for (Object config : configuration) {
                // The break keeps the earliest accepted entry. If the list has entries but none is
                // accepted, cipherParam stays null, and unlike a null list, config(null) is not
                // sent to the builder.
                if (gost28147_89_codecBuilder.config(config)) {
                    cipherParam = config;
                    break;
                }
            }

        } else {
            //keep defaults in GOST28147_89_CodecBuilder
            gost28147_89_codecBuilder.config(null);
        }

        // This is a second independent pass over the same list. A single entry accepted by both
        // builders ends up stored in both fields.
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
        if (gost28147_89_codecBuilder != null) {
            // The list order is fixed: cipher description first, then visualiser. When config has
            // not run, both checks fail and the list is empty.
            ret.add(gost28147_89_codecBuilder.getConfigDescription());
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
        ret.setGzip(0);

        ret.setVisualiserName("Base64Vis");
        // The default visualiser model is the one built with false. The string is the class name,
        // "::", then the JSON.
        ret.setVisualiserParam(Base64VisualiserParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(visualiserParam != null ? visualiserParam : new Base64VisualiserParamModel(false)));

        // The cipher name is constant. Only the parameter string below reflects configuration.
        ret.setCipherName("GOST28147_89");
        // The default parameter model is built with the same text as the cipher name set above. A
        // stored entry from config replaces it completely.
        ret.setCipherParam(GOST28147_89ParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(cipherParam != null ? cipherParam : new GOST28147_89ParamModel("GOST28147_89")));

        return ret;

    }
}
