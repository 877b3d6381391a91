/*
 * Holds one playable content item: its id, name, download URL, local file path, type, play
 * duration, banner text, checksum, file size and play order. ContentDao copies these fields to and
 * from the content table, and ImageFragement reads the local path, text and duration to display
 * the item. Identity rests on the id alone, which matches the table's primary key.
 */
package com.zr.BannerShow.model;

public class Content {
    /**
     * 当前资源id
     */
    private String id = "";
    /**
     * 资源名称
     */
    private String name = "";
    /**
     * 下载地址
     */
    private String resDownUrl = "";
    /**
     * 本地地址
     */
    private String localResPath = "";

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 资源类型
     */
    private Integer resType;
    /**
     * 播放时长
     */
    private Integer duration;

    /**
     * 文字内容
     */
    private String showText = "";

    /**
     * 资源md5
     */
    private String md5 = "";

    /**
     * Starts at 0 rather than null, unlike the other boxed numbers.
     */
    private Long fileSize = 0L;

    private int playOrder;

    /**
     * Leaves the strings as "", fileSize at 0 and playOrder at 0, while updateTime, resType and
     * duration stay null.
     */
    public Content() {
    }

    /**
     * Leaves localResPath and showText at "".
     */
    public Content(String id, String name, String resDownUrl, Long updateTime, Integer resType, Integer duration) {
        this.id = id;
        this.name = name;
        this.resDownUrl = resDownUrl;
        this.updateTime = updateTime;
        this.resType = resType;
        this.duration = duration;
    }

    public Content(String id, String name, String resDownUrl, Long updateTime, Integer resType, Integer duration, String showText) {
        this.id = id;
        this.name = name;
        this.resDownUrl = resDownUrl;
        this.updateTime = updateTime;
        this.resType = resType;
        this.duration = duration;
        this.showText = showText;
    }

    /**
     * ContentDao.findAll uses this constructor when it rebuilds a record from a row.
     */
    public Content(String id, String name, String resDownUrl, String localResPath, Long updateTime, Integer resType, Integer duration, String showText) {
        this.id = id;
        this.name = name;
        this.resDownUrl = resDownUrl;
        this.localResPath = localResPath;
        this.updateTime = updateTime;
        this.resType = resType;
        this.duration = duration;
        this.showText = showText;
    }

    public String getLocalResPath() {
        return localResPath;
    }

    public void setLocalResPath(String localResPath) {
        this.localResPath = localResPath;
    }

    public String getId() {
        return id;
    }

    /**
     * Joins the id and the checksum with an underscore, so a changed checksum gives a new name;
     * for id "a1" and md5 "ff" the result is "a1_ff", and an empty md5 gives "a1_".
     */
    public String getSavedFileName() {
        return id + "_" + getMd5();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResDownUrl() {
        return resDownUrl;
    }

    public void setResDownUrl(String resDownUrl) {
        this.resDownUrl = resDownUrl;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getResType() {
        return resType;
    }

    public void setResType(Integer resType) {
        this.resType = resType;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    @Override
    public String toString() {
        // playOrder is not included in this text.
        return "Content{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", resDownUrl='" + resDownUrl + '\'' +
                ", localResPath='" + localResPath + '\'' +
                ", updateTime=" + updateTime +
                ", resType=" + resType +
                ", duration=" + duration +
                ", showText='" + showText + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Content)) {
            return false;
        }

        Content content = (Content) o;

        // Only the id is compared, so two records with the same id but a different checksum or
        // path are equal, and two null ids count as equal.
        if (id != null ? !id.equals(content.id) : content.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, in step with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }
}
