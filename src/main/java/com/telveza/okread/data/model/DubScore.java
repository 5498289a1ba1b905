/*
 * Holds one user's score for one page as a row of dub_score, and turns a float score into a rank
 * bucket or a doubled whole number.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.JsonAdapter;
import com.telveza.okread.util.Utils;

import java.util.Date;

@Table(name = "dub_score")
public class DubScore extends BaseModel {

    public static final float LEVEL_LOW = 2.0f;
    public static final float LEVEL_MID = 2.7f;
    public static final float LEVEL_TOP = 3.5f;

    /**
     * Strict comparisons put a score equal to a threshold in the lower bucket: 3.6 gives 1, 3.5
     * gives 2, and 2.7 gives 3.
     */
    public static int getLevel(float score) {
        if (score > LEVEL_TOP) {
            return 1;
        }
        if (score > LEVEL_MID) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Doubles the score and truncates toward zero, so 3.7 gives 7.
     */
    public static int toIntScore(float score) {
        return (int) (score * 2);
    }

    @Column
    public long user_id;
    @Column
    public long page_id;
    @Column
    public float score;
    @Column(index = true)
    @JsonAdapter(Utils.DateGSON.class)
    public Date time;

    public DubScore() {
        super();
    }

    public DubScore(long user_id, long page_id, float score, Date time) {
        super();
        this.user_id = user_id;
        this.page_id = page_id;
        this.score = score;
        this.time = time;
    }
}
