/*
 * Plain read-only pair of a guid string and a name.
 */
package cool.qmuh.kbj.data.model;

public class Country {

    private String guid;
    private String name;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }
}
