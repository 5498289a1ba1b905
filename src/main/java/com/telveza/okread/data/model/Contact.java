/*
 * Table row with an enable value, content, image URL and type, each stored as a column.
 */
package com.telveza.okread.data.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "contact")
public class Contact extends BaseModel {
    @Column public long enable;
    @Column public String content;
    @Column public String img_url;
    @Column public String type;
}
