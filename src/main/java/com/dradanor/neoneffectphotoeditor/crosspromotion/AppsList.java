/*
 * Plain Gson model for one promoted app entry. It maps the JSON keys app_package, icon_url and
 * app_name onto string fields with getters and setters.
 */
package com.dradanor.neoneffectphotoeditor.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppsList {

/**
 * A field whose key is missing from the JSON stays null.
 */
@SerializedName("app_package")
@Expose
private String appPackage;
@SerializedName("icon_url")
@Expose
private String iconUrl;
@SerializedName("app_name")
@Expose
private String appName;

public String getAppPackage() {
return appPackage;
}

public void setAppPackage(String appPackage) {
this.appPackage = appPackage;
}

public String getIconUrl() {
return iconUrl;
}

public void setIconUrl(String iconUrl) {
this.iconUrl = iconUrl;
}

public String getAppName() {
return appName;
}

public void setAppName(String appName) {
this.appName = appName;
}

}
