/*
 * Pairs two ints, text and image, fixed at construction. The constructor takes text first, then
 * image.
 */
package vms.com.vn.mymobi.entity;

public class TipsGame {
    private int image;
    private int text;

    public TipsGame(int text, int image) {
        this.text = text;
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public int getText() {
        return text;
    }
}
