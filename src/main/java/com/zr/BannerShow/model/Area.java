/*
 * Holds one shop area's code and display name as a plain bean with accessors and a toString that
 * prints both fields.
 */
package com.zr.BannerShow.model;

/**
 * A shop area of the content server; equality and hashing use only areaCode.
 */
public class Area {
    /**
     * 区域编码
     */
    private String areaCode;
    /**
     * 区域名称
     */
    private String areaName;

    public Area() {
    }

    /**
     * Takes the name before the code, the reverse of the field order, as in new Area("一号店",
     * "A01").
     */
    public Area(String areaName, String areaCode) {
        this.areaName = areaName;
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return "Area{" +
                "areaCode='" + areaCode + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Area)) {
            return false;
        }
        Area area = (Area) o;
        // Names never matter here, so Area("x", "A01") equals Area("一号店", "A01"), and two areas
        // whose codes are both null are also equal.
        return areaCode != null ? areaCode.equals(area.areaCode) : area.areaCode == null;
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, which keeps hashCode consistent with equals treating two null
        // codes as equal.
        return areaCode != null ? areaCode.hashCode() : 0;
    }
}
