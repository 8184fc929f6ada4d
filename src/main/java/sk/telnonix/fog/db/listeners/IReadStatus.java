package sk.telnonix.fog.db.listeners;

/**
 * Progress of reading records: the count first, then one step per record.
 */
public interface IReadStatus {

    /**
     * The total that getPerc measures the steps against.
     */
    void setCount(int count);

    void iteratePlus();

    /**
     * @return progress in percent
     */
    float getPerc();
}
