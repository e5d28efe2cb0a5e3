/*
 * Plain record for a picture: an id, a url, and string fields named problemid, answerid and
 * commentid, each with a getter and setter.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

public class Pic {

    private String id;
    private String url;
    private String problemid;
    private String answerid;
    private String commentid;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setProblemid(String problemid) {
        this.problemid = problemid;
    }

    public String getProblemid() {
        return problemid;
    }

    public void setAnswerid(String answerid) {
        this.answerid = answerid;
    }

    public String getAnswerid() {
        return answerid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getCommentid() {
        return commentid;
    }

    @Override
    public String toString() {
        // Wraps every field in single quotes, and a null field prints as the word null. For
        // example, a Pic with only id 5 set gives Pic{id='5', url='null', problemid='null',
        // answerid='null', commentid='null'}.
        return "Pic{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", problemid='" + problemid + '\'' +
                ", answerid='" + answerid + '\'' +
                ", commentid='" + commentid + '\'' +
                '}';
    }
}
