/*
 * Read-only match record: both teams and their texts, location, round in two languages, start
 * time, score, penalty score, status and the user's guess as a nested object.
 */
package vms.com.vn.mymobi.entity;

public class Match {
    private int id;
    private String location;
    private String penaltyScore;
    private String round;
    private String roundEn;
    /**
     * score, penaltyScore and startTime are strings, so comparing them or doing arithmetic on them
     * needs parsing first.
     */
    private String score;
    private String startTime;
    private int status;
    private String team1;
    private String team1_text;
    private String team2;
    private String team2_text;
    /**
     * user_guess is null until assigned, so callers must check it before reading its type or
     * point.
     */
    private UserGuess user_guess;

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getPenaltyScore() {
        return penaltyScore;
    }

    public String getRound() {
        return round;
    }

    public String getRoundEn() {
        return roundEn;
    }

    public String getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam1_text() {
        return team1_text;
    }

    public String getTeam2() {
        return team2;
    }

    public String getTeam2_text() {
        return team2_text;
    }

    public UserGuess getUser_guess() {
        return user_guess;
    }

    /** The user's guess for the match: type 0 draw, 1 team 1 wins, 2 team 2 wins. */
    public static class UserGuess {
        private int type;
        /**
         * point is a string while type is an int. An unassigned type reads 0, which the class
         * comment above treats as a draw, so the null check on user_guess is what separates "no
         * guess" from "guessed a draw".
         */
        private String point;

        public int getType() {
            return type;
        }

        public String getPoint() {
            return point;
        }
    }
}
