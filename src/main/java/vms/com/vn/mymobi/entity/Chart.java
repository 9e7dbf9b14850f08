/*
 * Read-only ranking row: avatar, phone, points, position and the counts of match guesses made and
 * guessed correctly.
 */
package vms.com.vn.mymobi.entity;

public class Chart {
    private String avatar;
    private String phone;
    /**
     * point and both totals are strings, so ordering or arithmetic on them needs parsing first;
     * only position is an int.
     */
    private String point;
    private int position;
    private String totalMatchGuess;
    private String totalMatchGuessCorrect;

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoint() {
        return point;
    }

    public int getPosition() {
        return position;
    }

    public String getTotalMatchGuess() {
        return totalMatchGuess;
    }

    public String getTotalMatchGuessCorrect() {
        return totalMatchGuessCorrect;
    }
}
