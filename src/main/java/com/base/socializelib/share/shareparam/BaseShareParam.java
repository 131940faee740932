/*
 * Carries the data of one share request: title, content, target URL, source, business id and
 * business type, kept in public fields and also reachable through getters and setters. It
 * implements Serializable so instances can be written with Java serialization. The three-, five-
 * and six-argument constructors fill progressively more fields, leaving the rest null or zero.
 */
package com.base.socializelib.share.shareparam;

import com.base.autopathbase.ChangeQuickRedirect;

import java.io.Serializable;

/**
 *@Description 分享对象*/
public class BaseShareParam implements Serializable {

    /**
     * Static, so it is shared by all instances and skipped by Java serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;/**热更新*/
    /**分享标题*/
    public String mTitle;
    /**分享内容*/
    public String mContent;
    /**打开的地址*/
    public String mTargetUrl;
    /**来源*/
    public String mFrom;
    /**分享业务id*/
    public long mShareBizId;
    /**分享业务类型*/
    public int mShareBizType;
    public BaseShareParam() {
    }
    /**
     * Sets only the identifying fields; title, content and target URL stay null until the setters
     * are called.
     */
    public BaseShareParam(String from, long shareBizId, int shareBizType) {
        this.mFrom = from;
        this.mShareBizId = shareBizId;
        this.mShareBizType = shareBizType;
    }
    public BaseShareParam(String from, long shareBizId, int shareBizType, String title, String content) {
        this.mTitle = title;
        this.mContent = content;
        this.mFrom = from;
        this.mShareBizId = shareBizId;
        this.mShareBizType = shareBizType;
    }
    public BaseShareParam(String from, long shareBizId, int shareBizType, String title, String content, String targetUrl) {
        this.mTitle = title;
        this.mContent = content;
        this.mTargetUrl = targetUrl;
        this.mFrom = from;
        this.mShareBizId = shareBizId;
        this.mShareBizType = shareBizType;
    }
    public String getContent() {
        return mContent;
    }
    public String getTargetUrl() {
        return mTargetUrl;
    }
    public String getTitle() {
        return mTitle;
    }
    /**
     * The getter and setter names for source, business id and business type keep the m prefix,
     * unlike those for title, content and target URL.
     */
    public String getmFrom() {
        return mFrom;
    }
    public long getmShareBizId() {
        return mShareBizId;
    }
    public int getmShareBizType() {
        return mShareBizType;
    }
    public void setContent(String mContent) {
        this.mContent = mContent;
    }
    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
    public void setmFrom(String mFrom) {
        this.mFrom = mFrom;
    }
    public void setmShareBizId(long mShareBizId) {
        this.mShareBizId = mShareBizId;
    }
    public void setmShareBizType(int mShareBizType) {
        this.mShareBizType = mShareBizType;
    }
}
