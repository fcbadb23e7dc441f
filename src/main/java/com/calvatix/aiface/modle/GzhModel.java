package com.calvatix.aiface.modle;

/**
 * One official account of the list {"data":[{name, info, url, image, revert, isGoToUrl}]}.
 */
public class GzhModel {
    private String name;
    private String info;
    private String url;
    private String image;
    private String revert;
    /**
     * A String, not a boolean. Callers compare the text, as in "true".equals(getIsGoToUrl()),
     * which also copes with null.
     */
    private String isGoToUrl;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getRevert() {
        return revert;
    }

    /** "true" or "false". */
    public String getIsGoToUrl() {
        return isGoToUrl;
    }
}
