/*
 * Gson model holding five version numbers, keyed photo_version, video_version, healthm_version,
 * healthw_version and outdoingpht_version, each exposed through a getter and a setter.
 */
package com.dradanor.neoneffectphotoeditor.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionList {

/**
 * Boxed Integer fields stay null when their key is missing, so unboxing a getter result into an
 * int throws NullPointerException in that case.
 */
@SerializedName("photo_version")
@Expose
private Integer photoVersion;
@SerializedName("video_version")
@Expose
private Integer videoVersion;
@SerializedName("healthm_version")
@Expose
private Integer healthmVersion;
@SerializedName("healthw_version")
@Expose
private Integer healthwVersion;
@SerializedName("outdoingpht_version")
@Expose
private Integer outdoingpht_version;

public Integer getPhotoVersion() {
return photoVersion;
}

public void setPhotoVersion(Integer photoVersion) {
this.photoVersion = photoVersion;
}

public Integer getVideoVersion() {
return videoVersion;
}
public void setVideoVersion(Integer videoVersion) {
this.videoVersion = videoVersion;
}

public Integer getHealthmVersion() {
return healthmVersion;
}

public void setHealthmVersion(Integer healthmVersion) {
this.healthmVersion = healthmVersion;
}

public Integer getHealthwVersion() {
return healthwVersion;
}

public void setHealthwVersion(Integer healthwVersion) {
this.healthwVersion = healthwVersion;
}

/**
 * The getter and setter for this field have differently styled names: getOutDoingPhtVersion and
 * setOutdoingpht_version.
 */
public Integer getOutDoingPhtVersion() {
    return outdoingpht_version;
}

public void setOutdoingpht_version(Integer outdoingpht_version) {
    this.outdoingpht_version = outdoingpht_version;
}
}
