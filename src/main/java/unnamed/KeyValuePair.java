/*
 * Mutable pair of strings with public fields and accessors. The only constructor overwrites both
 * field initializers, so null arguments are stored as null.
 */
package unnamed;

public class KeyValuePair {

    public String first = "";
    public String second = "";

    public KeyValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
