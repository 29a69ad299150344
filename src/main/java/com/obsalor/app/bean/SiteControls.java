/*
 * Bundles eight view references (a round head image, a percent layout, two text views and four
 * image views) so code can pass them around as one object. The class only stores and returns
 * references through plain getters and setters. No view is created or looked up here, so every
 * field stays null until its setter runs.
 */
package com.obsalor.app.bean;

import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.app.views.XCRoundImageView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.Serializable;

public class SiteControls implements Serializable {
    /**
     * XCRoundImageView is the app's own view type from its views package.
     */
    private XCRoundImageView imgHead;
    private PercentRelativeLayout playout;
    private TextView tvIdentify;
    private ImageView ivBadge;
    private ImageView ivBottom;
    private ImageView ivHeart;
    private ImageView ivCampaign;
    private TextView tvNickName;

    /**
     * Returns the stored view itself rather than a copy, so calls made on it act on the same view
     * object held here.
     */
    public XCRoundImageView getImgHead() {
        return imgHead;
    }

    public void setImgHead(XCRoundImageView imgHead) {
        this.imgHead = imgHead;
    }

    public PercentRelativeLayout getPlayout() {
        return playout;
    }

    public void setPlayout(PercentRelativeLayout playout) {
        this.playout = playout;
    }

    public TextView getTvIdentify() {
        return tvIdentify;
    }

    public void setTvIdentify(TextView tvIdentify) {
        this.tvIdentify = tvIdentify;
    }

    public ImageView getIvBadge() {
        return ivBadge;
    }

    public void setIvBadge(ImageView ivBadge) {
        this.ivBadge = ivBadge;
    }

    public ImageView getIvBottom() {
        return ivBottom;
    }

    public void setIvBottom(ImageView ivBottom) {
        this.ivBottom = ivBottom;
    }

    public ImageView getIvHeart() {
        return ivHeart;
    }

    public void setIvHeart(ImageView ivHeart) {
        this.ivHeart = ivHeart;
    }

    public ImageView getIvCampaign() {
        return ivCampaign;
    }

    public void setIvCampaign(ImageView ivCampaign) {
        this.ivCampaign = ivCampaign;
    }

    public TextView getTvNickName() {
        return tvNickName;
    }

    public void setTvNickName(TextView tvNickName) {
        this.tvNickName = tvNickName;
    }
}
