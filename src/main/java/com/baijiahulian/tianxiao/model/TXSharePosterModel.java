/*
 * Data for a shareable poster: share link, text, student and teacher details, and a score. It also
 * holds the seconds of each audio clip plus the image and video-cover urls; each of these lists
 * starts empty.
 */
package com.baijiahulian.tianxiao.model;

import java.util.ArrayList;
import java.util.List;

public class TXSharePosterModel extends TXDataModel {

    /**
     * 要求的种类
     */
    public int type;

    /**
     * 是否显示分数
     */
    public boolean isShowScore;

    /**
     * 是否是学生->老师
     */
    public boolean isStudent2Teacher;

    public String shareUrl;

    public String content;
    public String studentName;
    public String studentAvatarUrl;
    public String teacherName;
    public int score;

    public List<Integer> audioSeconds = new ArrayList<>();
    public List<String> imageUrls = new ArrayList<>();
    public List<String> videoCoverUrls = new ArrayList<>();

    public TXSharePosterModel() {
    }
}
