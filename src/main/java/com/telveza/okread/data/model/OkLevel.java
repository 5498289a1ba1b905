/*
 * Maps the ok_level table, whose rows carry only a text description.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ok_level")
public class OkLevel extends BaseModel {
    @Column
    public String description;
}
