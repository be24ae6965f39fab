// Stand-in for the ad service's app record (ad services are not rebuilt): the fields its callers read.
package com.welrovan.ad;

public class AdApp {
    public String id;
    public String packageName;
    public String title;
    public String iconPath;
    public String iconUrl;
    public String defaultIcon;
    public String adUrl;
    public String linkUrl;
    public String linkExtra;
    public String extraInfo;
    public int count;
    public boolean iconChanged;
}
