/*
 * Label and content pair, set together by the only constructor and changeable afterwards through
 * setters.
 */
package vms.com.vn.mymobi.entity;

public class DetailsAccount {
    private String content;
    private String label;

    /**
     * Takes the label first and the content second, the reverse of the field order.
     */
    public DetailsAccount(String label, String content) {
        this.label = label;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
