/*
 * Mutable FAQ entry with a title, content, an answer, an int type and an id.
 */
package vms.com.vn.mymobi.entity;

public class Faq {
    private String answer;
    private String content;
    private String title;
    /**
     * type and id are ints and read as 0 until set.
     */
    private int type;
    /**
     * id has a setter but no getter here, so it cannot be read back through this class's methods.
     */
    private int id;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }
}
