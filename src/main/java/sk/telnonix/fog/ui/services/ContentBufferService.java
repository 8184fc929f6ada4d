/*
 * Keeps an in-memory list of strings for each client id, held in one lazily created instance.
 * Every method is synchronized on that instance, so appends, prepends, reads and deletions from
 * different threads do not interleave. An unknown client reads as count 0 or null. A client's list
 * is created by its first addContent or putAsFirst and is dropped whole by deleteContents.
 */
package sk.telnonix.fog.ui.services;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContentBufferService {
    private Map<String, LinkedList<String>> buffer = new HashMap<>();
    private static ContentBufferService instance;

    private ContentBufferService(){}

    /**
     * Lazily creates the shared instance; synchronized, so concurrent first calls share one.
     */
    public static synchronized ContentBufferService getInstance() {
        if (instance == null) {
            instance = new ContentBufferService();
        }
        return instance;
    }

    /**
     * Appends to the end and returns the size after the append; for example, two calls for client
     * "a" return 1, then 2.
     */
    public synchronized int addContent(String clientUUID,String content) {
        if (buffer == null) {
            buffer = new HashMap<>();
        }
        if (!buffer.containsKey(clientUUID)) {
            LinkedList<String> contents = new LinkedList<>();
            contents.add(content);
            buffer.put(clientUUID, contents);
            return contents.size();
        }
        buffer.get(clientUUID).add(content);
        return buffer.get(clientUUID).size();
    }
    /**
     * Pushes content to the front, so getFirstContent returns it next; for an unknown client it
     * starts a one-item list.
     */
    public synchronized void putAsFirst(String clientUUID,String  content) {
        if (buffer == null) {
            buffer = new HashMap<>();
        }
        if (!buffer.containsKey(clientUUID)) {
            LinkedList<String> contents = new LinkedList<>();
            contents.add(content);
            buffer.put(clientUUID, contents);
            return;
        }
        buffer.get(clientUUID).addFirst(content);
    }
    public synchronized int getContentsCount(String clientUUID) {
        if (buffer == null) {
            buffer = new HashMap<>();
        }
        if (!buffer.containsKey(clientUUID)) {
            return 0;
        }
        return buffer.get(clientUUID).size();
    }
    public synchronized String getFirstContent(String clientUUID) {
        if (buffer == null) {
            buffer = new HashMap<>();
        }
        if (!buffer.containsKey(clientUUID)) {
            return null;
        }
        if(buffer.get(clientUUID).size() == 0){
            return null;
        }
        return buffer.get(clientUUID).get(0);
    }

    public synchronized void deleteContents(String clientUUID) {
        if (buffer == null) {
            return;
        }
        if(buffer.containsKey(clientUUID)){
            buffer.remove(clientUUID);
        }
    }
    /**
     * Returns the stored list object itself, not a copy, so changes made through it alter the
     * buffer outside these synchronized methods.
     */
    public synchronized List<String> getAllContents(String clientUUID) {
        if (buffer == null) {
            buffer = new HashMap<>();
        }
        if (!buffer.containsKey(clientUUID)) {
            return null;
        }
        return buffer.get(clientUUID);

    }

    /**
     * An unknown client gives null; for a known client, an index outside 0..size-1 throws
     * IndexOutOfBoundsException from LinkedList.get.
     */
    public synchronized String getContent(String clientUUID,int index) throws IndexOutOfBoundsException {
        if (buffer == null) {
            return null;
        }
        if (!buffer.containsKey(clientUUID)) {
            return null;
        }
        return buffer.get(clientUUID).get(index);
    }
}
