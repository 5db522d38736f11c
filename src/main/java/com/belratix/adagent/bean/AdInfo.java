/*
 * Plain data holder for one ad's description, with identifiers for the ad, group, material, media,
 * order, plan and creative, plus its type, platform, link, owner and title. Every field is a
 * String and starts as null. Setters store the given value without any check, so null or empty
 * text is accepted, and getters return exactly what was last set.
 */
package com.belratix.adagent.bean;

/**
 * Has no constructor of its own, so the default no-argument one applies, and values are filled in
 * through the setters.
 */
public class AdInfo {
    private String ad_id;
    private String ad_type;
    private String code_type;
    private String group_id;
    /**
     * Kept as text rather than a boolean, so callers must compare the string themselves instead of
     * testing a flag.
     */
    private String is_default;
    private String linkUrl;
    private String material_id;
    private String media_id;
    private String order_id;
    private String originality_id;
    private String owner;
    private String plan_id;
    private String platform_type;
    private String title;

    public String getAd_id() {
        return ad_id;
    }

    /**
     * Like every setter here, this replaces the previous value outright, so a later call with null
     * clears it.
     */
    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOriginality_id() {
        return originality_id;
    }

    public void setOriginality_id(String originality_id) {
        this.originality_id = originality_id;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
