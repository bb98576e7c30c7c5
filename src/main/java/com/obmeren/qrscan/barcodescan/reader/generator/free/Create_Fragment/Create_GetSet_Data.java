package com.obmeren.qrscan.barcodescan.reader.generator.free.Create_Fragment;

import java.io.Serializable;

/**
 * One created code: the label typed, its kind, the encoded content, the PNG image and the date
 * that keys it in the database. Serializable so it travels in the CREAT_LIST extra.
 */
public class Create_GetSet_Data implements Serializable {
    private String title, type, data, date;
    private byte[] image;
    private int dimage;

    public Create_GetSet_Data() {
    }

    public Create_GetSet_Data(String title, String type, String data, byte[] image, String date, int dimage) {
        this.title = title;
        this.type = type;
        this.data = data;
        this.image = image;
        this.date = date;
        this.dimage = dimage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDimage(int dimage) {
        this.dimage = dimage;
    }
}
