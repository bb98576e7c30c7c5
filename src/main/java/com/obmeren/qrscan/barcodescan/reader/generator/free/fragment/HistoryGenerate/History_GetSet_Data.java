package com.obmeren.qrscan.barcodescan.reader.generator.free.fragment.HistoryGenerate;

/**
 * One scan history row: the parsed type, the result text, the per-type fields, the image, the
 * date that keys it in the database and the icon.
 */
public class History_GetSet_Data {
    private String type, data, data1, data2, data3, data4, date;
    private byte[] image;
    private int dimage;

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

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public void setData4(String data4) {
        this.data4 = data4;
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
