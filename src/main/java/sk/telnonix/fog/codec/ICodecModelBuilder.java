package sk.telnonix.fog.codec;

import sk.telnonix.fog.db.model.FogCodecPersistenceModel;

/**
 * Implemented by codecs that can describe themselves as a persistence record.
 */
public interface ICodecModelBuilder {
    /**
     * vrati codec persistence model
     * @return codec model
     */
    FogCodecPersistenceModel asFogCodecModel();
}
