package sk.telnonix.fog.codec;

import sk.telnonix.fog.db.model.FogQueuePersistenceModel;

/**
 * Queue counterpart of ICodecModelBuilder. Implementations may throw any checked exception.
 */
public interface IQueueModelBuilder {
    /**
     * vrati encrypt queue model
     * @return queue model
     * @throws Exception
     */
        FogQueuePersistenceModel asFogQueueModel() throws Exception;
}
