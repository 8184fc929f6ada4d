/*
 * Produces a fixed persistence record for a queue with the ChaCha20 cipher and the Base64Vis
 * visualiser. No state is kept, and config does not change what asFogQueueModel returns.
 */
package sk.telnonix.fog.codec.queue.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.telnonix.fog.codec.IQueueModelBuilder;
import sk.telnonix.fog.codec.Queue;
import sk.telnonix.fog.codec.impl.IQueue;
import sk.telnonix.fog.codec.impl.model.Base64VisualiserParamModel;
import sk.telnonix.fog.db.model.FogQueuePersistenceModel;
import sk.telnonix.fog.utils.JsonUtils;

@Queue(name = ChaCha20_QueueBuilder.QUEUE_NAME)
public class ChaCha20_QueueBuilder implements IQueueModelBuilder, IQueue {

    public static final String QUEUE_NAME = "ChaCha20_Queue";
    private static final String TAG = "ChaCha20_QueueBuilder";


    @Override
    public List<Object> getConfigDescriptions() {
        // Each call returns a new, empty list, so a caller can change it without affecting later
        // calls. This queue describes no settings.
        return new ArrayList<>();
    }

    @Override
    public FogQueuePersistenceModel asFogQueueModel() throws Exception {

        FogQueuePersistenceModel ret = new FogQueuePersistenceModel();
        ret.setQueueName(QUEUE_NAME);
        // The creation time is in milliseconds since the epoch. It is taken each time a record is
        // built, not when the builder was created.
        ret.setCreated(new Date().getTime());
        ret.setGzip(0);

        ret.setVisualiserName("Base64Vis");
        // The parameter string is the model's fully qualified class name, then "::", then the
        // model's JSON. Here the model is always the one built with false.
        ret.setVisualiserParam(Base64VisualiserParamModel.class.getName()
                + "::"
                + JsonUtils.serializeToJson(new Base64VisualiserParamModel(false)));

        // Only the cipher name is set, and no cipher parameter string is produced.
        ret.setCipherName("ChaCha20");

        return ret;

    }

    @Override
    public void config(List<Object> configuration) throws IllegalArgumentException {

    }
}
