/*
 * Mutable holder for two search strings, which are filled by the two-argument constructor or the
 * setters and read back through the getters.
 */
package sk.telnonix.fog.ui.model;

public class SearchModel {
    private String searchUName;
    private String searchQName;

    public SearchModel(){}
    public SearchModel(String searchUName, String searchQName) {
        this.searchUName = searchUName;
        this.searchQName = searchQName;
    }

    public String getSearchUName() {
        return searchUName;
    }

    public void setSearchUName(String searchUName) {
        this.searchUName = searchUName;
    }

    public String getSearchQName() {
        return searchQName;
    }

    public void setSearchQName(String searchQName) {
        this.searchQName = searchQName;
    }

    @Override
    public String toString() {
        // With the no-argument constructor both fields stay null, so this prints
        // SearchModel{searchUName='null', searchQName='null'}.
        return "SearchModel{" +
                "searchUName='" + searchUName + '\'' +
                ", searchQName='" + searchQName + '\'' +
                '}';
    }
}
